/*
 * Shows a list of gold-piece rows in a RecyclerView and lets the user delete or edit each one in
 * place. Each bind reads a JSON settings string from the "setting" SharedPreferences and uses it
 * to turn the stored sub-type number into its description. The edit dialog fills its spinners from
 * arrays in the same JSON, selects the row's current values, and writes a new GoldType back into
 * the list once Validation() finds no faults. The spinners, lookup arrays, selected ids and
 * warning views are adapter fields, so every opened dialog overwrites them and only the newest
 * dialog's state is current.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeNoticeDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.obvinor.gold.R;
import com.obvinor.gold.models.Trancaction.GoldType;
import com.obvinor.gold.models.settingfile.currency;
import com.obvinor.gold.models.settingfile.gold_type;
import com.obvinor.gold.models.settingfile.mCity;
import com.obvinor.gold.models.settingfile.pieceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a list of GoldType rows, with delete and edit actions on each card. The
 * spinners and selections live on the adapter itself, so the edit dialog opened most recently is
 * the one they point at.
 */
public class GoldAdapter extends RecyclerView.Adapter<GoldAdapter.MyViewHolder> {

    /**
     * The caller's list, stored without copying; delete and edit change it in place, so the caller
     * sees the changes.
     */
    private List<GoldType> GoldList;
    /**
     * Spinners of the edit dialog opened most recently; each opening of the dialog replaces them.
     */
    private Spinner spinneritemGold, spinnerTypePrice, spinneritemSubGold, spinnerTypeGold, spinnerStatusGold;
    /**
     * Set by each MyViewHolder constructor rather than by the adapter's constructor.
     * onBindViewHolder and both dialogs depend on it, which works because RecyclerView creates a
     * holder before it binds one.
     */
    private Context context;
    /**
     * Warning labels in the newest edit dialog. Validation() shows or hides vcount, vwidth and
     * vprice.
     */
    private TextView vpiece, vcount, veyar, vstatus, vsubpiece, vwidth, vprice;
    /**
     * Inputs of the newest edit dialog. Validation() reads them, so it needs a dialog to have been
     * opened first, or these are still null.
     */
    EditText countEdit, widthEdit, priceEdit;
    /**
     * Ids picked in the newest dialog. -1 means nothing has matched or been picked yet, and it
     * reaches the saved GoldType as the text "-1".
     */
    private int selectedGoldType = -1;
    private int selectedIdPiece = -1;
    private int selectedIdSubPiece = -1;
    private int selectedIdPrice = -1;
    private int selectedIdStatus = -1;

    /**
     * Names shown for those picks. Empty until the row's value is matched or a spinner reports a
     * selection.
     */
    private String selectedGoldTypeName = "";
    private String selectedSubNamePiece = "";
    private String selectedNamePiece = "";
    private String selectedNamePrice = "";
    private String selectedNameStatus = "";



    /**
     * Parallel lookup arrays: spinner position i maps to name[i] and id[i]. They are rebuilt each
     * time the dialog opens.
     */
    private Integer[] idPiece;
    private String[] namePiece;
    private Integer[] idSubPiece;
    private String[] nameSubPiece;
    private Integer[] idPrice;
    private String[] namePrice;
    private Integer[] idStatus;
    private String[] nameStatus;
    private Integer[] idGoldType;
    private String[] nameGoldType;

    /**
     * Lengths of the lookup arrays above, set when each pair is rebuilt.
     */
    private int sizeGoldType = 0;
    private int sizePrice = 0;
    private int sizeSubPiece = 0;
    private int sizePiece = 0;
    private int sizeStatus = 0;


    /**
     * adapterPiece holds the piece adapter first and is then reassigned to the sub-piece adapter,
     * so afterwards it points at the sub-piece list.
     */
    private ArrayAdapter<String> adapterPiece;
    private ArrayAdapter<String> adapterPrice;
    private ArrayAdapter<String> adapterStatus;
    private ArrayAdapter<String> adapterGoldType;




    /**
     * Holds one card's views. Constructing it also sets the adapter's shared context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageButton edit, delete;
        private TextView goldtype, typeSubGold, count, width, price, currancy, eyar, status;

        private MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            goldtype = view.findViewById(R.id.typeGold);
            typeSubGold = view.findViewById(R.id.typeSubGold);
            count = view.findViewById(R.id.count);
            width = view.findViewById(R.id.width);
            price = view.findViewById(R.id.price);
            currancy = view.findViewById(R.id.typePrice);
            eyar = view.findViewById(R.id.eyar);
            status = view.findViewById(R.id.status);
            delete = view.findViewById(R.id.delete);
            // Both action buttons are forced visible on every card this adapter creates.
            delete.setVisibility(View.VISIBLE);
            edit = view.findViewById(R.id.edit);
            edit.setVisibility(View.VISIBLE);
        }
    }


    /**
     * No settings are read here; they are read again on each bind and each dialog opening.
     */
    public GoldAdapter(List<GoldType> goldList) {
        this.GoldList = goldList;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_gold_type, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Read on every bind, so changes to the saved settings show on the next bind. A missing
        // key gives "", and parsing it throws a JSONException that the catch below absorbs.
        SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String settingList = prefs.getString("settingList", "");

        final GoldType transaction = GoldList.get(position);

        List<pieceType> pieceSubTypeList = new ArrayList<>();

        JSONObject obj = null;
        try {
            obj = new JSONObject(settingList);
            JSONArray categories = obj.getJSONArray("GOLD_SUB_TYPE");
            if (categories != null) {
                int len = categories.length();
                // Starts at 1, so the first element of the GOLD_SUB_TYPE array is never added. A
                // missing key or a malformed entry throws; the catch then keeps whatever was added
                // so far.
                for (int i = 1; i < len; i++) {
                    pieceSubTypeList.add(new pieceType(categories.getJSONObject(i).getInt("SEQ"), categories.getJSONObject(i).getString("COD_DESC")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Finds the sub-type whose SEQ equals the row's sub-type number; if several match, the
        // last one's text is shown. If none match, the view keeps its earlier text, which on a
        // recycled card is the previous row's. A sub-type value that is not an integer makes
        // parseInt throw.
        for (int i = 0; i < pieceSubTypeList.size(); i++) {
            if(pieceSubTypeList.get(i).getSEQ() == (Integer.parseInt(transaction.getP_GOLD_SUB_TYPE()))){
                holder.typeSubGold.setText(""+pieceSubTypeList.get(i).getCOD_DESC());
            }
        }

        // The other fields are shown exactly as the model's text getters return them, with no
        // lookup.
        holder.count.setText(transaction.getP_CNT());
        holder.eyar.setText(transaction.getP_GOLD1());
        holder.currancy.setText(transaction.getP_CURRENCY_TYPE1());
        holder.price.setText(transaction.getP_PRICE());
        holder.width.setText(transaction.getP_WEIGHT());
        holder.status.setText(transaction.getP_bnd1());
        holder.goldtype.setText(transaction.getP_PIECE_TYPE1());


        // position is captured at bind time. The notifyDataSetChanged in the handler rebinds every
        // row, so listeners get fresh positions after a removal.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AwesomeInfoDialog(context)
                        .setTitle("هل انت متأكد من الحذف ؟")
                        .setMessage("")
                        .setColoredCircle(R.color.dialogWarningBackgroundColor)
                        .setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white)
                        .setCancelable(true)
                        .setPositiveButtonText("نعم")
                        .setPositiveButtonbackgroundColor(R.color.dialogWarningBackgroundColor)
                        .setPositiveButtonTextColor(R.color.white)
                        .setNegativeButtonText("لا")
                        .setNegativeButtonbackgroundColor(R.color.dialogWarningBackgroundColor)
                        .setNegativeButtonTextColor(R.color.white)
                        .setPositiveButton(new Closure() {
                            @Override
                            public void exec() {
                                // Removes from the shared list first, then rebinds everything so
                                // the rows after it move up.
                                GoldList.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(new Closure() {
                            @Override
                            public void exec() {

                            }
                        })
                        .show();
            }
        });

        // Builds a new dialog on each click and rebuilds all lookup arrays from the current
        // settings string captured at bind time.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.edit_gold_type, null);
                builder.setView(dialogView);


                // Stored in adapter fields so that Validation() can read them after this handler
                // has returned.
                countEdit = dialogView.findViewById(R.id.countGold);
                widthEdit = dialogView.findViewById(R.id.widthGold);
                priceEdit = dialogView.findViewById(R.id.priceGold);

                countEdit.setText(transaction.getP_CNT());
                widthEdit.setText(transaction.getP_WEIGHT());
                priceEdit.setText(transaction.getP_PRICE());


                // The dialog is created and shown before its spinners are filled; the spinners are
                // ready by the time the user can touch them.
                final AlertDialog dialog = builder.create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                // A transparent window background leaves the inflated layout's own background as
                // the only one drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                List<gold_type> typeGoldList = new ArrayList<>();

                JSONObject obj;
                try {
                    obj = new JSONObject(settingList);
                    final JSONArray gold_type = obj.getJSONArray("gold_type");
                    if (gold_type != null) {
                        int len = gold_type.length();
                        // As elsewhere, index 0 of the "gold_type" array is skipped, so an array
                        // with one entry gives an empty spinner.
                        for (int j = 1; j < len; j++) {
                            typeGoldList.add(new gold_type(gold_type.getJSONObject(j).getInt("id"), gold_type.getJSONObject(j).getString("name")));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The arrays are sized to the entries parsed, so when parsing fails they are empty
                // and the spinner has no items.
                sizeGoldType = typeGoldList.size();
                nameGoldType = new String[sizeGoldType];
                idGoldType = new Integer[sizeGoldType];

                for (int i = 0; i < sizeGoldType; i++) {
                    nameGoldType[i] = typeGoldList.get(i).getName();
                    idGoldType[i] = typeGoldList.get(i).getId();

                    // Pre-fills the selection by matching the row's gold name text. This only
                    // matters until the spinner reports its own selection.
                    if(transaction.getP_GOLD1().equals(nameGoldType[i])){
                        selectedGoldType = idGoldType[i];
                        selectedGoldTypeName = nameGoldType[i];
                    }
                }
                spinnerTypeGold = dialogView.findViewById(R.id.spinneritem3ear);
                adapterGoldType = new ArrayAdapter<String>(context, R.layout.tv, nameGoldType);
                spinnerTypeGold.setAdapter(adapterGoldType);


                // The listener overwrites both selected fields with the spinner's position i,
                // using the parallel arrays. It also recolours the shown item text black.
                spinnerTypeGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Object item = adapterView.getItemAtPosition(i);
                        ((TextView) view).setTextColor(Color.BLACK);

                        if (item != null) {
                            selectedGoldType = idGoldType[i];
                            selectedGoldTypeName = nameGoldType[i];
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Unlike the name match above, this matches the row's numeric gold id; the last
                // equal id wins. A non-numeric id makes parseInt throw and stops the rest of the
                // dialog setup.
                for (int i = 0; i < nameGoldType.length; i++) {
                    if (idGoldType[i].equals(Integer.parseInt(transaction.getP_GOLD()))) {
                        spinnerTypeGold.setSelection(i);
                    }
                }

                final List<pieceType> pieceList = new ArrayList<>();

                try {
                    obj = new JSONObject(settingList);
                    JSONArray categories = obj.getJSONArray("pieceType");
                    if (categories != null) {
                        int len = categories.length();
                        for (int i = 1; i < len; i++) {
                            pieceList.add(new pieceType(categories.getJSONObject(i).getInt("SEQ"), categories.getJSONObject(i).getString("COD_DESC")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sizePiece = pieceList.size();
                namePiece = new String[sizePiece];
                idPiece = new Integer[sizePiece];

                for (int i = 0; i < sizePiece; i++) {
                    namePiece[i] = pieceList.get(i).getCOD_DESC();
                    idPiece[i] = pieceList.get(i).getSEQ();

                    // The piece name is matched against the card's text, which onBindViewHolder
                    // set from getP_PIECE_TYPE1(). The loop below matches that same value
                    // directly.
                    if(holder.goldtype.getText().toString().equals(namePiece[i])){
                        selectedIdPiece = idPiece[i];
                        selectedNamePiece = namePiece[i];
                    }
                }
                spinneritemGold = dialogView.findViewById(R.id.spinneritemGold);
                adapterPiece = new ArrayAdapter<String>(context, R.layout.tv, namePiece);
                spinneritemGold.setAdapter(adapterPiece);

                spinneritemGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Object item = adapterView.getItemAtPosition(i);
                        ((TextView) view).setTextColor(Color.BLACK);
                        if (item != null) {
                            selectedIdPiece = idPiece[i];
                            selectedNamePiece = namePiece[i];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Selects by name. With no match the spinner stays at position 0, and the listener
                // then reports that item as the pick.
                for (int i = 0; i < sizePiece; i++) {
                    if (namePiece[i].equals(transaction.getP_PIECE_TYPE1())) {
                        spinneritemGold.setSelection(i);
                    }
                }

                spinneritemSubGold = dialogView.findViewById(R.id.spinneritemSubGold);

                // Reuses the sub-type list parsed at bind time instead of parsing it again. The
                // selected sub-type fields are set only by the listener, not by a pre-match loop.
                sizeSubPiece = pieceSubTypeList.size();
                nameSubPiece = new String[sizeSubPiece];
                idSubPiece = new Integer[sizeSubPiece];

                for (int i = 0; i < sizeSubPiece; i++) {
                    nameSubPiece[i] = pieceSubTypeList.get(i).getCOD_DESC();
                    idSubPiece[i] = pieceSubTypeList.get(i).getSEQ();
                }
                // Reassigns adapterPiece; the piece spinner keeps its own adapter, already set
                // above.
                adapterPiece = new ArrayAdapter<String>(context, R.layout.tv, nameSubPiece);
                spinneritemSubGold.setAdapter(adapterPiece);

                spinneritemSubGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Object item = adapterView.getItemAtPosition(i);
                        ((TextView) view).setTextColor(Color.BLACK);
                        if (item != null) {
                            selectedIdSubPiece = idSubPiece[i];
                            selectedSubNamePiece = nameSubPiece[i];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Matches by number like the card's label lookup, so the spinner opens on the
                // sub-type the card shows.
                for (int i = 0; i < sizeSubPiece; i++) {
                    if (idSubPiece[i].equals(Integer.parseInt(transaction.getP_GOLD_SUB_TYPE()))) {
                        spinneritemSubGold.setSelection(i);
                    }
                }

                // Currency entries come from the "currency" array, again skipping its first
                // element. They are matched to the row by name rather than by id.
                final List<currency> CurrencyList = new ArrayList<>();

                try {
                    obj = new JSONObject(settingList);
                    JSONArray categories = obj.getJSONArray("currency");
                    if (categories != null) {
                        int len = categories.length();
                        for (int i = 1; i < len; i++) {
                            CurrencyList.add(new currency(categories.getJSONObject(i).getInt("id"), categories.getJSONObject(i).getString("name")));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sizePrice = CurrencyList.size();
                namePrice = new String[sizePrice];
                idPrice = new Integer[sizePrice];

                for (int i = 0; i < sizePrice; i++) {
                    namePrice[i] = CurrencyList.get(i).getName();
                    idPrice[i] = CurrencyList.get(i).getId();

                    if(transaction.getP_CURRENCY_TYPE1().equals(namePrice[i])){
                        selectedIdPrice = idPrice[i];
                        selectedNamePrice = namePrice[i];
                    }
                }
                spinnerTypePrice = dialogView.findViewById(R.id.spinnerTypePrice);
                adapterPrice = new ArrayAdapter<String>(context, R.layout.tv, namePrice);
                spinnerTypePrice.setAdapter(adapterPrice);
                spinnerTypePrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Object item = adapterView.getItemAtPosition(i);
                        ((TextView) view).setTextColor(Color.BLACK);
                        if (item != null) {
                            selectedIdPrice = idPrice[i];
                            selectedNamePrice = namePrice[i];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                for (int i = 0; i < sizePrice; i++) {
                    if (namePrice[i].equals(transaction.getP_CURRENCY_TYPE1())) {
                        spinnerTypePrice.setSelection(i);
                    }
                }


                final List<mCity> statusList = new ArrayList<>();

                try {
                    obj = new JSONObject(settingList);
                    // Status options are read from the "piceType" key into mCity objects, taking
                    // their id and name fields.
                    JSONArray categories = obj.getJSONArray("piceType");
                    if (categories != null) {
                        int len = categories.length();
                        for (int i = 1; i < len; i++) {
                            statusList.add(new mCity(categories.getJSONObject(i).getInt("id"), categories.getJSONObject(i).getString("name")));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sizeStatus = statusList.size();
                nameStatus = new String[sizeStatus];
                idStatus = new Integer[sizeStatus];

                for (int i = 0; i < sizeStatus; i++) {
                    nameStatus[i] = statusList.get(i).getName();
                    idStatus[i] = statusList.get(i).getId();

                    if(transaction.getP_bnd1().equals(nameStatus[i])){
                        selectedIdStatus = idStatus[i];
                        selectedNameStatus = nameStatus[i];
                    }
                }
                spinnerStatusGold = dialogView.findViewById(R.id.spinnerStatusGold);
                adapterStatus = new ArrayAdapter<String>(context, R.layout.tv, nameStatus);
                spinnerStatusGold.setAdapter(adapterStatus);
                spinnerStatusGold.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Object item = adapterView.getItemAtPosition(i);
                        ((TextView) view).setTextColor(Color.BLACK);
                        if (item != null) {
                            selectedIdStatus = idStatus[i];
                            selectedNameStatus = nameStatus[i];
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Selects the status whose name equals the row's getP_bnd1() text; with no match
                // the spinner shows its first item.
                for (int i = 0; i < sizeStatus; i++) {
                    if (nameStatus[i].equals(transaction.getP_bnd1())) {
                        spinnerStatusGold.setSelection(i);
                    }
                }



                // This is the dialog's confirm button, not the card's edit button of the same id.
                ImageButton edit = dialogView.findViewById(R.id.edit);
                vpiece = dialogView.findViewById(R.id.vpiece);
                vcount = dialogView.findViewById(R.id.vcount);
                veyar = dialogView.findViewById(R.id.veyar);
                vstatus = dialogView.findViewById(R.id.vstatus);
                vsubpiece = dialogView.findViewById(R.id.vsubpiece);
                vstatus = dialogView.findViewById(R.id.vstatus);

                vwidth = dialogView.findViewById(R.id.vwidth);
                vprice = dialogView.findViewById(R.id.vprice);


                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Validation() shows the field warnings as a side effect. On any failure
                        // the edit dialog stays open under the notice so the user can correct it.
                        if (Validation() > 0) {
                            new AwesomeNoticeDialog(context)
                                    .setTitle("تأكد من إدخال جميع الحقول")
                                    .setMessage("الرجاء التأكد من بيانات المصاغ")
                                    .setColoredCircle(R.color.dialogNoticeBackgroundColor)
                                    .setButtonText("حسنا")
                                    .setDialogIconAndColor(R.drawable.ic_dialog_notice, R.color.white)
                                    .setCancelable(true)
                                    .setErrorButton(new Closure() {
                                        @Override
                                        public void exec() {

                                        }
                                    })
                                    .show();
                        } else {

                            // The new row takes the ids and names from the selected fields and the
                            // text from the three inputs. It keeps the original row's two sequence
                            // values, so only the editable data changes.
                            GoldType t = new GoldType("" + selectedIdPiece, "" + selectedIdSubPiece, ""+countEdit.getText().toString(), ""+selectedGoldType, widthEdit.getText().toString(),
                                    String.valueOf(selectedIdPrice), priceEdit.getText().toString(), transaction.getP_SEQ_GOLD_TRANS(), selectedNamePiece, selectedGoldTypeName, selectedNamePrice, selectedNameStatus, ""+selectedIdStatus, transaction.getP_SEQ());

                            // Replaces the row in the shared list. notifyDataSetChanged then
                            // rebinds all rows, which also covers the single-item notice above it.
                            GoldList.set(position, t);
                            notifyItemChanged(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }


    /**
     * Returns how many of the three inputs failed, from 0 to 3, and sets each one's warning label.
     * Example: count "3", weight "", price "0" returns 2, with vwidth and vprice shown and vcount
     * hidden.
     */
    public int Validation() {
        int failed = 0;

        if (countEdit.getText().toString().equals("")) {
            failed++;
            vcount.setVisibility(View.VISIBLE);
        } else {
            // Count must be an int. Text that is not, such as "2.5", reads as 0 and is rejected like
            // zero, as is a weight or price that is not a number (a lone "."). Any other integer passes.
            if (intOrZero(countEdit.getText().toString()) == 0) {
                failed++;
                vcount.setVisibility(View.VISIBLE);
            } else {
                vcount.setVisibility(View.GONE);
            }
        }


        // Weight fails when empty or when it parses to 0; for example "0.0" and "." both fail,
        // while "0.5" passes.
        if (widthEdit.getText().toString().equals("")) {
            failed++;
            vwidth.setVisibility(View.VISIBLE);
        } else if (floatOrZero(widthEdit.getText().toString()) == 0) {
            failed++;
            vwidth.setVisibility(View.VISIBLE);
        } else {
            vwidth.setVisibility(View.GONE);
        }


        // Price follows the same rule as weight. A negative value such as "-5" is non-zero and
        // passes.
        if (priceEdit.getText().toString().equals("")) {
            failed++;
            vprice.setVisibility(View.VISIBLE);
        } else if (floatOrZero(priceEdit.getText().toString()) == 0) {
            failed++;
            vprice.setVisibility(View.VISIBLE);
        } else {
            vprice.setVisibility(View.GONE);
        }


        // The caller treats any result above 0 as a rejected form.
        return failed;
    }


    /** The count typed in a piece form, or 0 for text that is not an int (such as "2.5"). */
    public static int intOrZero(String text) {
        try {
            // "12" gives 12, while "2.5" or a number beyond int range such as "3000000000" throws
            // and gives 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The weight or price typed in a piece form, or 0 for text that is not a number yet (a lone "."). */
    public static float floatOrZero(String text) {
        try {
            // Examples: ".5" gives 0.5 and "1e3" gives 1000.0.
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {

        // Reads the shared list each time, so removals and replacements show up after the notify
        // calls.
        return GoldList.size();
    }
}
