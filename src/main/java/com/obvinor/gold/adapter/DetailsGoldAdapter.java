/*
 * Shows each gold piece of a purchase in a row: piece type, subtype, gold type, band, count,
 * weight, and price with its currency. The ids for piece type, subtype and band are turned into
 * names by looking them up in a JSON settings string kept in the "setting" preferences. Gold type
 * and currency show the descriptions that already come with the item.
 */
package com.obvinor.gold.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.R;
import com.obvinor.gold.models.Trancaction.detailsGoldType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pieces of a purchase in TransactionAdapter's details dialog. Ids are named from the cached
 * settings ("setting" / "settingList").
 */
public class DetailsGoldAdapter extends RecyclerView.Adapter<DetailsGoldAdapter.MyViewHolder> {

    private List<detailsGoldType> goldList;

    public DetailsGoldAdapter(List<detailsGoldType> goldList) {
        this.goldList = goldList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView piece, sub, gold, band, count, weight, price;

        MyViewHolder(View view) {
            super(view);
            piece = view.findViewById(R.id.dPiece);
            sub = view.findViewById(R.id.dSub);
            gold = view.findViewById(R.id.dGold);
            band = view.findViewById(R.id.dBand);
            count = view.findViewById(R.id.dCount);
            weight = view.findViewById(R.id.dWeight);
            price = view.findViewById(R.id.dPrice);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_details_gold, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        detailsGoldType gold = goldList.get(position);
        Context context = holder.itemView.getContext();
        // Each list uses its own key names: pieceType and GOLD_SUB_TYPE match SEQ and read
        // COD_DESC, while piceType matches id and reads name.
        holder.piece.setText(name(context, "pieceType", "SEQ", "COD_DESC", gold.getPIECE_TYPE()));
        holder.sub.setText(name(context, "GOLD_SUB_TYPE", "SEQ", "COD_DESC", gold.getGOLD_SUB_TYPE()));
        // Appending "" turns the value into text; passing a bare int to setText would be read as a
        // string resource id.
        holder.gold.setText(gold.getGOLD_TYPE_DESC() + "");
        holder.band.setText(name(context, "piceType", "id", "name", gold.getGOLD_BND()));
        holder.count.setText(gold.getCNT() + "");
        holder.weight.setText(gold.getWEIGHT() + "");
        holder.price.setText(gold.getPRICE() + " " + gold.getCURRENCY_TYPE_DESC());
    }

    /**
     * Parses the whole cached settings string on every call and looks for the first element of the
     * named array whose idKey equals id. A missing setting, bad JSON, a missing array or key, or
     * no match all fall back to the id as text; for example, id 7 with no match shows "7".
     */
    private String name(Context context, String list, String idKey, String nameKey, int id) {
        try {
            JSONArray a = new JSONObject(context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                    .getString("settingList", "")).getJSONArray(list);
            for (int i = 0; i < a.length(); i++) {
                if (a.getJSONObject(i).getInt(idKey) == id) {
                    return a.getJSONObject(i).getString(nameKey);
                }
            }
        } catch (Exception e) {
        }
        return "" + id;
    }

    @Override
    public int getItemCount() {
        return goldList.size();
    }
}
