package com.ralrinex.client.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinex.R;
import com.ralrinex.client.db.ContactEntity;
import com.ralrinex.library.adapter.BaseViewAdapter;
import com.ralrinex.library.adapter.ViewHolder;

import java.util.List;

/**
 * A section letter is shown above the first contact of each initial, except while a filter is
 * active.
 */
public final class ContactAdapter extends BaseViewAdapter {

    private boolean filtering;
    private Bitmap defaultPhoto;

    public ContactAdapter(Context mContext, List<ContactEntity> data) {
        super(mContext, data, R.layout.item_contact);
        this.filtering = false;
        // Decoded once per adapter and reused for every contact without a photo.
        this.defaultPhoto = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.account_head);
    }

    @Override
    public final void bindView(ViewHolder holders, Object data) {

        ContactEntity item = (ContactEntity) data;
        ImageView iv_image = (ImageView) holders.findView(R.id.iv_image);
        TextView tv_name = (TextView) holders.findView(R.id.tv_name);
        TextView tv_contact_word = (TextView) holders.findView(R.id.tv_contact_word);
        if (item.isPhoto()) {
            // The stored bytes are decoded again on every bind.
            iv_image.setImageBitmap(BitmapFactory.decodeByteArray(item.getImage(), 0, item.getImage().length));
        } else {
            iv_image.setImageBitmap(this.defaultPhoto);
        }

        // Headers are hidden while filtering because the first-letter flags were computed on the
        // full list, not on the filtered one.
        if (!item.isFrist() || this.filtering) {
            holders.findView(R.id.ll_contact_word).setVisibility(View.GONE);
        } else {
            tv_contact_word.setText(String.valueOf(item.getPinyin().charAt(0)));
            holders.findView(R.id.ll_contact_word).setVisibility(View.VISIBLE);
        }

        tv_name.setText(item.getName());
    }

    /**
     * Replaces the list reference, so the adapter stops tracking the shared displayedContacts
     * until setAllData is called.
     */
    public final void setFilteredData(List<ContactEntity> data) {
        this.items = data;
        this.filtering = true;
        this.notifyDataSetChanged();
    }

    public final void setAllData(List<ContactEntity> data) {
        this.items = data;
        this.filtering = false;
        this.notifyDataSetChanged();
    }
}
