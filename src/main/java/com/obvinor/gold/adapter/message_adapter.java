/*
 * Shows messages as cards that expand in place to show each message's full text and optional
 * image, which are fetched from the server when a card is opened. Each MyViewHolder constructor
 * writes the adapter's shared context field, which onBindViewHolder and the network callbacks read
 * later. onBindViewHolder fills the title, date and type, colours the frame by read state, and
 * sets a click listener. That listener toggles the details area and, on opening, enqueues a
 * message-details request. The item stored as the card's tag ties each answer back to the card
 * that asked for it.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class message_adapter extends RecyclerView.Adapter<message_adapter.MyViewHolder> {
    /**
     * Backing list, read by position in onBindViewHolder and sized by getItemCount; it is public,
     * and a RecyclerView shows changes to it only after a notify call.
     */
    public List<message> megList;
    /**
     * Null until the first MyViewHolder is built, since each holder constructor writes it from its
     * view.
     */
    Context context;
    int idShop = 0;

    public message_adapter(List<message> items, int id) {
        megList = items;
        idShop = id;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves adding the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_message, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final message item = megList.get(position);
        holder.title.setText(item.getTitle());
        // String.replace swaps every T for a space, so a timestamp whose date and time are joined
        // by T is shown with a space between them.
        String dateCard = item.getInsert_date().replace("T", " ");
        holder.date.setText(dateCard);
        holder.type.setText(item.getMessageType());

        // A holder reused for another message starts closed, with none of the last one's details.
        if (holder.itemView.getTag() != item) {
            holder.itemView.setTag(item);
            holder.layout.setVisibility(View.GONE);
            holder.wait.setVisibility(View.VISIBLE);
            holder.containt.setText("");
            holder.img.setVisibility(View.GONE);
        }

        // Unread (0) cards get the gold frame and read (1) cards the black one; any other value
        // sets nothing, so a recycled card keeps its previous message's background.
        if (item.getIS_READ() == 0) {
            holder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.cornergold));

        } else if (item.getIS_READ() == 1) {
            holder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.cornerblack));
        }


        // A new listener is set on every bind and replaces the previous message's, so a click
        // always acts on the item bound last.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card turns black as soon as it is clicked, before any answer arrives,
                // whether the click opens or closes the details.
                holder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.cornerblack));
                // GONE means closed: this click opens the area and fetches. Each opening sends a
                // fresh request, even when text from an earlier one is still shown.
                if (holder.layout.getVisibility() == View.GONE) {
                    holder.layout.setVisibility(View.VISIBLE);
                    // Mode 0 is Context.MODE_PRIVATE; the token falls back to an empty string when
                    // none is stored.
                    SharedPreferences sp = context.getSharedPreferences("moi", 0);
                    String token = sp.getString("token", "");
                    ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewEGOLD).create(ApiInterface.class);
                    // The request carries the token, this message's id and Main.id_Shop.
                    // Retrofit's enqueue runs it in the background and, on Android, calls back on
                    // the main thread.
                    Call<messageDetailsModel> call = apiService.MessageDetailsNew(token, item.getId(), Main.id_Shop);
                    call.enqueue(new Callback<messageDetailsModel>() {
                        @Override
                        public void onResponse(Call<messageDetailsModel> call, Response<messageDetailsModel> response) {
                            // An answer that comes after the holder was reused for another
                            // message is dropped.
                            if (holder.itemView.getTag() != item) {
                                return;
                            }

                            // Only this branch hides the wait text. A 429 or any other error
                            // leaves it visible in the expanded area, with a toast that says why.
                            if (response.isSuccessful()) {
                                // The result's text replaces the wait text, and the frame is set
                                // black again in case a rebind changed it while the request ran.
                                messageDetails message = response.body().getResult();
                                holder.wait.setVisibility(View.GONE);
                                holder.containt.setText(message.getMessage());
                                holder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.cornerblack));

                                // Glide loads the image into the card and caches it on disk under
                                // DiskCacheStrategy.ALL. With no image the view is hidden, so no
                                // image from an earlier open stays on screen.
                                if (message.getImage() != null) {
                                    Glide.with(context)
                                            .load(message.getImage())
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(holder.img);
                                    holder.img.setVisibility(View.VISIBLE);
                                } else {
                                    holder.img.setVisibility(View.GONE);
                                }




                            } else if (response.code() == 429) {
                                // 429 is the HTTP "too many requests" status. Other non-success
                                // codes show the server's Message.
                                Toast.makeText(context, context.getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    // The error body is parsed as JSON and its Message field is
                                    // toasted; if it is not JSON or has no such field, the
                                    // exception's own message is toasted instead.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(context, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<messageDetailsModel> call, Throwable t) {

                            // A network failure shows an Arabic dialog saying the server
                            // connection failed and asking the user to check the internet and try
                            // again; the button's closure is empty.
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


                } else {
                    // Closing only hides the area; the loaded text and image stay until the card
                    // is bound to a different message.
                    holder.layout.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return megList.size();
    }

    /**
     * An inner, non-static class, so that its constructor can write the adapter's context field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public TextView date;
        public TextView containt;
        public TextView wait;
        public ImageView img;

        LinearLayout layout;
        FrameLayout frameLayout;

        public MyViewHolder(View view) {
            super(view);
            // Every holder overwrites the shared context. All cards are inflated from the same
            // parent's Context, so each write stores the same value.
            context = view.getContext();
            frameLayout = view.findViewById(R.id.frame);
            title = view.findViewById(R.id.title);
            type = view.findViewById(R.id.type);
            date = view.findViewById(R.id.date);
            containt = view.findViewById(R.id.content);
            wait = view.findViewById(R.id.wait);
            img = view.findViewById(R.id.imageMsg);
            img.buildDrawingCache();
            // The expandable details area that holds the wait text, the content and the image.
            layout = view.findViewById(R.id.layoutDetails);

        }
    }


}
