/*
 * Lists shops by name and opens the Main screen for the shop the user taps. Each bind sets the
 * card's name and a click listener. The listener starts Main through the Context given to the
 * constructor, with the shop's id under "id" and its name under "name".
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.Main;
import com.obvinor.gold.R;
import com.obvinor.gold.models.UserShopInfo.userShop;

import java.util.List;

public class shop_adapter extends RecyclerView.Adapter<shop_adapter.MyViewHolder> {

    private List<userShop> usersList;
    /**
     * Taken from the constructor and used only to start Main.
     */
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        private MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.nameShop);
        }
    }

    public shop_adapter(Context context,List<userShop> usersList) {
        this.usersList = usersList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_shop, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final userShop users = usersList.get(position);
        holder.name.setText(users.getSHOP_NAME());

        // The listener keeps the userShop bound at this position, so each tap sends that shop's id
        // and name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Main.class);
                intent.putExtra("id", users.getGOLD_SHOP_ID());
                intent.putExtra("name", users.getSHOP_NAME());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // If the list is null, size() throws a NullPointerException and the catch reports zero
        // rows instead.
        try {
            return usersList.size();
        } catch (Exception r) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position. For example, the holder made for row 3 serves only
        // row 3.
        return position;
    }
}
