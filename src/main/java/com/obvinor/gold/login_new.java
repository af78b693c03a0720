/*
 * Runs the login screen and hands the user on to a shop. On creation it sets up fonts, starts the
 * FCM registration service, listens on a remote database node that can replace values in Config,
 * and prefills saved credentials when the remember flag is set. Sending from the password field or
 * tapping the login button runs validation and then Login, which posts the credentials to
 * Config.B_URL and, on success, stores the token and user details in the "moi" preferences before
 * passing the token to UserShop. UserShop loads the user's shops from Config.BASIC_URL_NewEGOLD
 * into the static userShoplist and opens Main for one shop, List_shops_Activity for several, or an
 * error dialog for none. Config is read each time a request is built, so a remote value that
 * arrives before the user submits changes which host is called.
 */
package com.obvinor.gold;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeProgressDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.obvinor.gold.NewModels.LoginModel;
import com.obvinor.gold.firebase.FCMRegistrationService;
import com.obvinor.gold.models.FirebaseModel;
import com.obvinor.gold.models.UserShopInfo.userShop;
import com.obvinor.gold.models.UserShopInfo.userShopList;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class login_new extends AppCompatActivity {

    /**
     * Set from ANDROID_ID in onCreate and sent with every login request; it stays empty until
     * onCreate has run.
     */
    public static String device_id="";
    /**
     * Set to the package versionName in onCreate and sent with every login request; it stays empty
     * if the package lookup fails.
     */
    public static String version="";
    /**
     * Static, so the list outlives this activity after finish(). onCreate replaces it with a new
     * empty list, and UserShop appends the shops returned by the server.
     */
    public static List<userShop> userShoplist;
    EditText inputPassword, inputUsername;
    Button login;
    AwesomeProgressDialog dialog,dialog2;
    CheckBox cbRemeber;
    /**
     * name and password hold only the values read back from the "moi" preferences for prefilling.
     * Msg is cleared at the start of each Login call.
     */
    String Msg="",name="",password="";
    /**
     * linkRef and linkListener are kept in fields so onDestroy can detach the same listener that
     * getLink attached.
     */
    Query linkRef;
    ValueEventListener linkListener;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor is installed before setContentView, so the views inflated from the
        // layout get the default font path; attachBaseContext supplies the wrapped context that
        // makes the interceptor run.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_login);
        startService(new Intent(this, FCMRegistrationService.class));
        // The remote listener is attached before the user can submit, so overridden Config values
        // have a chance to arrive before Login reads them.
        getLink();
        // Shown by Login and hidden again by each outcome of both Login and UserShop, including
        // their failure callbacks.
        dialog = new AwesomeProgressDialog(this);
        dialog.setMessage("جاري تسجيل الدخول");
        dialog.setTitle("يرجى الإنتظار ....");
        dialog.setColoredCircle(R.color.colorPrimaryDark);
        dialog.setCancelable(true);

        dialog2 = new AwesomeProgressDialog(this);
        dialog2.setTitle("جاري الارسال");
        dialog2.setMessage("يرجى الإنتظار ....");
        dialog2.setColoredCircle(R.color.colorPrimaryDark);
        dialog2.setCancelable(true);

        // Resetting here keeps shops appended during an earlier creation of this screen from
        // carrying into the count that UserShop routes on.
        userShoplist = new ArrayList<>();
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // If the package lookup throws, the stack trace is printed and login still proceeds
            // with an empty version string.
            version =  getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        inputUsername = findViewById(R.id.username);
        inputPassword = findViewById(R.id.password);
        cbRemeber=findViewById(R.id.savepass);

        // The "login" preferences hold only the isLoggedIn flag, which mirrors the remember
        // checkbox rather than a session. The saved username and password come from the "moi"
        // preferences that Login writes on success. If no login has succeeded, or if the password
        // was removed because the box was unchecked at that time, the fields are filled with empty
        // strings.
        SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
        if (sp.getBoolean("isLoggedIn", false)) {
            SharedPreferences sp2 = getSharedPreferences("moi", MODE_PRIVATE);
            name=sp2.getString("user", "");
            password=sp2.getString("pass", "");

            cbRemeber.setChecked(true);
            inputUsername.setText(name);
            inputPassword.setText(password);

        }

        login = findViewById(R.id.login);
        // The flag is written the moment the box is clicked, independently of any login.
        // Unchecking it therefore stops the prefill on the next launch, while a stored password
        // stays in "moi" until a later successful login removes it.
        cbRemeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cbRemeber.isChecked()) {
                    SharedPreferences load = getSharedPreferences("login", MODE_PRIVATE);
                    SharedPreferences.Editor  sp = load.edit();
                    sp.putBoolean("isLoggedIn", true);
                     sp.apply();
                }
                else {
                    SharedPreferences load = getSharedPreferences("login", MODE_PRIVATE);
                    SharedPreferences.Editor sp = load.edit();
                    sp.putBoolean("isLoggedIn", false);
                    sp.apply();
                }
            }
        });

        // Only the keyboard's send action is handled. It returns true whether or not validation
        // passes, so the action counts as consumed. Any other action returns false and is left to
        // the default handling.
        inputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (validation()) {
                    Login(inputUsername.getText().toString(), inputPassword.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        inputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Shows the error as soon as the field becomes empty; the check compares against
                // "", so whitespace-only text counts as filled.
                if (inputUsername.getText().toString().equals(""))
                    inputUsername.setError("الرجاء ادخال رقم المستخدم");
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (inputPassword.getText().toString().equals(""))
                    inputPassword.setError("الرجاء ادخال كلمة المرور");
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    Login(inputUsername.getText().toString(), inputPassword.getText().toString());
                }

            }
        });

    }


    /**
     * The username is checked first and the method returns at the first empty field, so only one
     * error and one toast appear per attempt. For example, with both fields empty only the
     * username message is shown.
     */
    public boolean validation() {
        if (inputUsername.getText().toString().equals("")) {
            inputUsername.setError("الرجاء ادخال رقم المستخدم");
            Toast.makeText(getBaseContext(), "تأكد من إدخال رقم المستخدم", Toast.LENGTH_LONG).show();
            return false;
        }
        if (inputPassword.getText().toString().equals("")) {
            inputPassword.setError("الرجاء ادخال كلمة المرور");
            Toast.makeText(getBaseContext(), "تأكد من إدخال كلمة المرور", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    /**
     * Each call builds a fresh Retrofit service from the current Config.B_URL and enqueues the
     * request asynchronously. Results come back through the callback, which either stores the
     * session and chains into UserShop or reports the error and leaves the user on this screen.
     */
    public void Login(String Username,String Password ) {

        dialog.show();
        Msg="";
        ApiInterface apiService =
                ApiClient.getClient(Config.B_URL)
                        .create(ApiInterface.class);

        // The first argument is a form-encoded content type and the second is the relative path.
        // After the credentials come the system name from Config (which the remote database may
        // have replaced), the device id and the app version.
        Call<LoginModel> call = apiService.LoginNew("application/x-www-form-urlencoded","auth/moi-token/", Username,Password,Config.System_app,device_id,version);

        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()==true) {

                    dialog.hide();
                    LoginModel model = response.body();
                    SharedPreferences load = getSharedPreferences("moi",MODE_PRIVATE);
                    SharedPreferences.Editor data = load.edit();
                    // The stored token joins token_type and access_token with one space; for
                    // example, "Bearer" and "abc" give "Bearer abc". The same string is passed to
                    // UserShop.
                    data.putString("token",model.getResult().getToken_type()+" "+model.getResult().getAccess_token());
                    data.putString("user",Username);
                    // The password is saved only when remember is checked at the moment the login
                    // succeeds; otherwise any earlier saved password is removed, so the next
                    // prefill shows an empty password field.
                    if (cbRemeber.isChecked()) data.putString("pass",Password); else data.remove("pass");
                    data.putString("FullName",model.getResult().getFullName());
                    data.putString("UserID",model.getResult().getUserName());
                    data.apply();
                    // The server message is shown only when it is non-empty, and the flow
                    // continues to the shop request either way.
                    if(!model.getMessage().equals("")){
                        Toast.makeText(getBaseContext(), model.getMessage(), Toast.LENGTH_LONG).show();
                      }


                    UserShop(model.getResult().getToken_type()+" "+model.getResult().getAccess_token());

                }
                else {
                    try {
                         dialog.hide();
                        // For 401 and for every other code except 429, the text is read from the
                        // "Message" key of the JSON error body. A 429 uses a string resource and
                        // does not read the body. Any failure to read or parse the body falls
                        // through to the catch, which shows the exception message instead.
                        if(response.code()==401){
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(login_new.this,jObjError.getString("Message"), Toast.LENGTH_LONG).show();

                        }
                        else if(response.code()==429){
                         Toast.makeText(login_new.this,getString(R.string.msg_429), Toast.LENGTH_LONG).show();

                        }
                        else {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(login_new.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                          dialog.hide();
                        Toast.makeText(login_new.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                dialog.hide();
                new AwesomeErrorDialog(login_new.this)
                        .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                        .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                        .setColoredCircle(R.color.dialogErrorBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                        .setCancelable(true)
                        .setButtonText(getString(R.string.dialog_ok_button))
                        .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                        .setButtonText("حسنا")
                        .setErrorButton(new Closure() {
                            @Override
                            public void exec() {

                            }
                        })
                        .show();
            }
        });
    }
    /**
     * Takes the combined token built by Login and requests the user's shops from
     * Config.BASIC_URL_NewEGOLD, a different base URL from the one Login uses. On success it
     * routes by how many shops came back; on errors it shows a dialog and stays on this screen.
     */
    public void  UserShop(String token){
        ApiInterface apiService =  ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
        Call<userShopList> call = apiService.userShop_new(token);
        call.enqueue(new Callback<userShopList>() {
            @Override
            public void onResponse(Call<userShopList> call, Response<userShopList> response) {
                if (response.isSuccessful() == true ) {
                    userShopList model = response.body();
                    // The shops are appended to the static list that onCreate emptied, and the
                    // routing below depends on the size of that list.
                    login_new.userShoplist.addAll(model.getResult());
                    dialog.hide();
                    // With exactly one shop, Main opens directly with that shop's id and name as
                    // extras. With more than one, List_shops_Activity opens without extras. In
                    // both cases this activity finishes, so Back does not return to the login
                    // screen.
                    if (login_new.userShoplist.size() == 1) {
                        final Intent intent = new Intent(login_new.this, Main.class);
                        intent.putExtra("id",userShoplist.get(0).getGOLD_SHOP_ID());
                        intent.putExtra("name",userShoplist.get(0).getSHOP_NAME());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                      } else if (login_new.userShoplist.size() > 1) {
                        final Intent intent = new Intent(login_new.this, List_shops_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                    // With no shops, the activity does not finish, so the user stays on the login
                    // screen after the permission dialog and can try again.
                    if (login_new.userShoplist.size() <= 0) {
                        new AwesomeErrorDialog(login_new.this)
                                .setTitle("لا يوجد لديك صلاحية")
                                .setMessage(" لإستخدام النظام راجع الحاسوب")
                                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                .setCancelable(true)
                                .setButtonText(getString(R.string.dialog_ok_button))
                                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                                .setButtonText("حسنا")
                                .setErrorButton(new Closure() {
                                    @Override
                                    public void exec() {
                                    }
                                })
                                .show();
                    }
                } else {
                    dialog.hide();
                    // After the 429 toast, the code below still runs, so an error dialog may
                    // appear on top of the toast.
                    if(response.code()==429){
                        Toast.makeText(login_new.this,getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                    }
                    try {
                        String json = response.errorBody().string();
                        // The whole error JSON object is converted to text and shown as the dialog
                        // message.
                        JSONObject jObjError = new JSONObject(json);
                        new AwesomeErrorDialog(login_new.this)
                                .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                                .setMessage("" + jObjError)
                                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                .setCancelable(true)
                                .setButtonText(getString(R.string.dialog_ok_button))
                                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                                .setButtonText("حسنا")
                                .setErrorButton(new Closure() {
                                    @Override
                                    public void exec() {
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        // This dialog is reached when the error body is missing or is not valid
                        // JSON.
                        new AwesomeErrorDialog(login_new.this)
                                .setTitle("لست موجود بأي محل")
                                .setMessage(" يرجى مراجعة الجهة المسؤولة")
                                .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                .setCancelable(true)
                                .setButtonText(getString(R.string.dialog_ok_button))
                                .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                                .setButtonText("حسنا")
                                .setErrorButton(new Closure() {
                                    @Override
                                    public void exec() {
                                    }
                                })
                                .show();
                    }
                }
            }

            @Override
            public void onFailure(Call<userShopList> call, Throwable t) {
                // The progress dialog is hidden before the connection-error dialog, so no spinner
                // remains after a transport failure.
                dialog.hide();
                new AwesomeErrorDialog(login_new.this)
                        .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                        .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                        .setColoredCircle(R.color.dialogErrorBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                        .setCancelable(true)
                        .setButtonText(getString(R.string.dialog_ok_button))
                        .setButtonBackgroundColor(R.color.dialogErrorBackgroundColor)
                        .setButtonText("حسنا")
                        .setErrorButton(new Closure() {
                            @Override
                            public void exec() {

                            }
                        })
                        .show();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the database listener so that value changes no longer call back into this
        // destroyed activity.
        linkRef.removeEventListener(linkListener);
    }
    @Override
    protected void attachBaseContext (Context newBase) {
        // Wrapping the base context is what makes the ViewPump interceptor set up in onCreate run
        // when views are inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    // Server addresses and system name may be overridden from the remote database
    private void getLink() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Listens on the "moi_gold" child of the root. addValueEventListener delivers the current
        // value and then each later change, so Config follows the remote values for as long as
        // this screen lives.
        linkRef=databaseReference.child("moi_gold");
        linkListener = linkRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each field is copied in its own try, so a missing model or a null field affects
                // only that value. An empty string also leaves the current Config value unchanged.
                FirebaseModel firebaseModel = dataSnapshot.getValue(FirebaseModel.class);
                try {
                    if (firebaseModel.getDomain().equals("") ==false)
                        Config.BASIC_URL_NewEGOLD = firebaseModel.getDomain();
                } catch (Exception e) {}

                try {
                    if (firebaseModel.getApp_url().equals("")==false)
                           Config.B_URL = firebaseModel.getApp_url();
                } catch (Exception e) {}
                try {
                    if (firebaseModel.getSystem().equals("")==false)
                        Config.System_app = firebaseModel.getSystem();
                } catch (Exception e) {}

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read is only printed, and Config keeps whatever values it already
                // held.
                System.out.println("Error " + databaseError);
            }
        });
    }
}
