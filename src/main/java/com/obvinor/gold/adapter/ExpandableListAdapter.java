/*
 * Shows a flat list of Items in which each HEADER row (a shop title) may be followed by CHILD rows
 * carrying mobile, phone and a nested list of users. Tapping a header collapses it by moving the
 * CHILD rows that follow it into its invisibleChildren, and a second tap puts them back in the
 * same place. The list passed to the constructor is the one that gets changed, so the caller's
 * list changes along with it.
 */
package com.obvinor.gold.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvinor.gold.R;
import com.obvinor.gold.models.ShopInfo.Users;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops as header rows; a tap on a header shows or hides its child row (mobile, phone and users).
 * A hidden child waits in its header's invisibleChildren.
 */
public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int HEADER = 0;
    public static final int CHILD = 1;

    /**
     * The same list object passed in by the caller; collapsing and expanding remove and insert
     * rows in it directly.
     */
    private List<Item> data;

    public ExpandableListAdapter(List<Item> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.list_header, parent, false));
        }
        return new ChildHolder(inflater.inflate(R.layout.list_child, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Item item = data.get(position);
        if (item.type == HEADER) {
            ((HeaderHolder) holder).title.setText(item.text);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than taken from the bound
                    // position, because earlier collapses and expands move the rows.
                    int pos = holder.getAdapterPosition();
                    // A null invisibleChildren means the header is expanded, so this tap collapses
                    // it.
                    if (item.invisibleChildren == null) {
                        item.invisibleChildren = new ArrayList<>();
                        // Moves only the consecutive CHILD rows after the header and stops at the
                        // next header or the end. For example, with a header at 2 and children at
                        // 3 and 4, two rows are taken, each from index 3.
                        while (pos + 1 < data.size() && data.get(pos + 1).type == CHILD) {
                            item.invisibleChildren.add(data.remove(pos + 1));
                        }
                        // Reads the count of moved rows; a header with no children gets an empty
                        // list, so the next tap inserts nothing.
                        notifyItemRangeRemoved(pos + 1, item.invisibleChildren.size());
                    } else {
                        // The rows go back right after the header in their old order;
                        // invisibleChildren is set to null only after its size has been used for
                        // the notify call.
                        data.addAll(pos + 1, item.invisibleChildren);
                        notifyItemRangeInserted(pos + 1, item.invisibleChildren.size());
                        item.invisibleChildren = null;
                    }
                }
            });
        } else {
            ChildHolder child = (ChildHolder) holder;
            child.mobile.setText(item.mobile);
            child.phone.setText(item.phone);
            // A new user_adapter is set at every bind, so a recycled holder always shows this
            // item's users.
            child.users.setAdapter(new user_adapter(holder.itemView.getContext(), item.users));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Item.type is used directly as the view type, so HEADER and CHILD must stay the values
        // that onCreateViewHolder checks.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.header_title);
        }
    }

    private static class ChildHolder extends RecyclerView.ViewHolder {
        TextView mobile;
        TextView phone;
        RecyclerView users;

        ChildHolder(View view) {
            super(view);
            mobile = view.findViewById(R.id.child_mobile);
            phone = view.findViewById(R.id.child_phone);
            users = view.findViewById(R.id.child_users);
            // The layout manager is set once for each holder, so binds only swap the adapter.
            users.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }

    /**
     * A HEADER item uses text, and a CHILD item uses mobile, phone and users; each constructor
     * fills only its own fields and leaves the others null.
     */
    public static class Item {
        public int type;
        public String text;
        public String mobile;
        public String phone;
        public List<Users> users;
        /**
         * Holds a header's children while the header is collapsed; it is null while the header is
         * expanded.
         */
        public List<Item> invisibleChildren;

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public Item(int type, String mobile, String phone, List<Users> users) {
            this.type = type;
            this.mobile = mobile;
            this.phone = phone;
            this.users = users;
        }
    }
}
