package com.cyvara;

import android.view.View;
import android.widget.AdapterView;

import selnotia.tourism.R;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAddressActivity activity;

    AddressItemClickListener(SelectAddressActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder comes from the tag AddressListAdapter.getView sets on every row.
        AddressListAdapter.AddressViewHolder holder = (AddressListAdapter.AddressViewHolder) view.getTag();
        KeyValue selected = holder.item;
        // Writes the entry's key (name) to the posting screen, or its address value when the name
        // is missing, blank or the text null, as the row shows it; then closes.
        String text = selected.key;
        if (text == null || text.trim().isEmpty() || "null".equals(text)) {
            text = selected.value;
        }
        SessionState.postedActivity.addressText.setText(text);
        activity.finish();
        activity.overridePendingTransition(R.anim.dialog_exit, 0);
    }
}
