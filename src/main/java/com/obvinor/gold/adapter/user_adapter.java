/*
 * Shows a list of users, each card with the user's name and ID number. The adapter only reads the
 * list it is given and sets no click handling.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.R;
import com.obvinor.gold.models.ShopInfo.Users;

import java.util.List;

public class user_adapter extends RecyclerView.Adapter<user_adapter.MyViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized in getItemCount; the adapter never changes
     * it.
     */
    List<Users> usersList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView idno;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.nameUser);
            idno = view.findViewById(R.id.idNo);
        }
    }

    public user_adapter(Context context, List<Users> usersList) {
        mContext = context;
        this.usersList = usersList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_user, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Fills the card for the user at this position with the name and the IDNO value.
        Users users = usersList.get(position);
        holder.name.setText(users.getName());
        holder.idno.setText(users.getIDNO());
    }

    @Override
    public int getItemCount() {
        return usersList.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a card holder is reused only for the row it was
        // created for.
        return position;
    }
}
