/*
 * Lists unread messages as cards; tapping a card opens a dialog that fetches and shows the full
 * message. As in message_adapter, each holder constructor sets the shared context field, and
 * onBindViewHolder fills the title, type and date and sets a click listener. The listener builds a
 * dialog from its own layout and shows it with its wait text. It then enqueues a message-details
 * request, and the answer fills the dialog's views. A successful answer also calls
 * notifyDataSetChanged, which rebinds every visible card.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeErrorDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.models.message.message;
import com.obvinor.gold.models.message.messageDetails;
import com.obvinor.gold.models.message.messageDetailsModel;
import com.obvinor.gold.rest.ApiClient;
import com.obvinor.gold.rest.ApiInterface;
import com.obvinor.gold.rest.Config;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class message_unread_adapter extends RecyclerView.Adapter<message_unread_adapter.MyViewHolder> {
    /**
     * Backing list, read by position and size; the adapter never changes it, including after a
     * message has been opened.
     */
    public List<message > megList;
    /**
     * Written by each holder constructor, then read by the click listener and the callbacks to
     * build dialogs, toasts and Glide requests.
     */
    Context context;
    int idShop;

    public message_unread_adapter(List <message > items, int id) {
        megList = items;
       idShop =id;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The unread card layout has no details area, so the full message is shown in a dialog
        // rather than in the card.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_message_unread, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final message item = megList.get(position);
        holder.title.setText(item.getTitle());
        holder.type.setText(item.getMessageType());
        // Every T becomes a space, so the card's date shows date and time separated by a space.
        String dateCard = item.getInsert_date().replace("T"," ");
        holder.date.setText(dateCard);

        // Set again on each bind, so a recycled card opens the message bound to it last.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is built from the Context the holders stored. It is shown before the
                // request is sent, so its wait text shows until the answer arrives.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflate the custom layout/view
                View customView = inflater.inflate(R.layout.dialoug_sms,null);
                builder.setView(customView);
                final AlertDialog dialog = builder.create();
                // The window exists once create() returns, so its animation style and transparent
                // background are set here, before show().
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();

                    // These views come from the dialog's layout, not the card; the holder's date
                    // field is a separate view that this code does not touch.
                    final TextView date = customView.findViewById(R.id.date);
                final TextView containt = customView.findViewById(R.id.content);
                final TextView wait = customView.findViewById(R.id.wait);
                final ImageView img = customView.findViewById(R.id.imageMsg);
                img.buildDrawingCache();
                    // The token is read from the private preferences file "moi" and falls back to
                    // an empty string.
                    SharedPreferences sp = context.getSharedPreferences("moi", 0);
                    String token = sp.getString("token", "");
                    ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
                    // Each click sends its own request with the token, this message's id and
                    // Main.id_Shop, and fills only the dialog opened by that click.
                    Call<messageDetailsModel> call = apiService.MessageDetailsNew(token, item.getId() , Main.id_Shop);
                    call.enqueue(new Callback<messageDetailsModel>() {
                        @Override
                        public void onResponse(Call<messageDetailsModel> call, Response<messageDetailsModel> response) {

                            // On success the wait text is hidden and the content and date are
                            // filled. The date is shown as the server sent it, with no T
                            // replacement as on the card.
                            if (response.isSuccessful()) {

                                messageDetails message = response.body().getResult();
                                wait.setVisibility(View.GONE);
                                containt.setText(message.getMessage());
                                    date.setText(message.getInsert_date());

                                // Glide loads any image into the dialog with full disk caching;
                                // without one the image view is hidden.
                                if (message.getImage() != null) {
                                    Glide.with(context)
                                            .load(message.getImage())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(img);
                                    img.setVisibility(View.VISIBLE);
                                } else {
                                    img.setVisibility(View.GONE);
                                }

                                // Rebinds every card once the dialog is filled; the list is
                                // unchanged, so the same messages stay listed.
                                notifyDataSetChanged();

                            }

                            else {
                                // Every non-success status, 429 included, takes this path: the
                                // JSON error body's Message is toasted, or the exception's message
                                // if parsing fails. The dialog stays open with its wait text.
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(context,jObjError.getString("Message"),Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<messageDetailsModel> call, Throwable t) {

                            // The failure dialog opens over the message dialog, which stays
                            // showing with its wait text; the error button's closure is empty.
                            new AwesomeErrorDialog(context)
                                    .setTitle("حدث خطأ اثناء الاتصال بالسيرفر")
                                    .setMessage("يرجى التأكد من الاتصال بالانترنت والمحاولة مرة اخرى")
                                    .setColoredCircle(R.color.dialogErrorBackgroundColor)
                                    .setDialogIconAndColor(R.drawable.ic_dialog_error, R.color.white)
                                    .setCancelable(true)
                                    .setButtonText(context.getString(R.string.dialog_ok_button))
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
        });
    }

    @Override
    public int getItemCount() {
        return megList.size();
    }

    /**
     * Holds only the card's frame, title, type and date; the message body and image live in the
     * dialog.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public TextView date;
        public ImageView img;

        FrameLayout frameLayout;

        public MyViewHolder(View view) {
            super(view);
            // The shared context comes from the view, which was inflated from the RecyclerView's
            // Context.
            context =view.getContext();
            frameLayout = view.findViewById(R.id.frame);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            date = view.findViewById(R.id.date);

        }
    }
}
