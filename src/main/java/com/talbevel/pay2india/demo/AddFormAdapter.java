/*
 * Builds one RecyclerView row per DemoModel, picking the layout from the model's view type and
 * filling in its label, hint, value or attachment list. Each ViewHolder keeps its view type and
 * its current model. Typed text is written straight back into that model, so the caller's list
 * always holds what the user entered. Taps go out through OnRecyclerClick, with the adapter
 * position read when the tap happens. The list is held by reference, not copied, so whoever
 * changes it must notify the adapter.
 */
package com.talbevel.pay2india.demo;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.EditTextWatcher;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.viewmodel.AttachmentItem;
import com.talbevel.pay2india.viewmodel.DemoModel;

import java.util.ArrayList;

/**
 * The rows of a BaseAddFormActivity form by view type: 5 text and 9 number inputs, 6 picker,
 * 11 date, 7 attachments, anything else a note showing its value. A tap is reported as (row,
 * sub-position, click group, action): group 0 a picker, group 3 a date, group 4 the attachments
 * (action 0 add, 2 remove the sub-position). Typing in the amount row is also handed to the
 * EditTextWatcher.
 */
public class AddFormAdapter extends RecyclerView.Adapter<AddFormAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's own list: the text watcher edits these DemoModel objects in place, and the
     * caller reads the form's values from them.
     */
    private final ArrayList<DemoModel> arrayList;
    private final OnRecyclerClick onRecyclerClick;
    private final EditTextWatcher editTextWatcher;

    public AddFormAdapter(Context context, ArrayList<DemoModel> arrayList, OnRecyclerClick onRecyclerClick, EditTextWatcher editTextWatcher) {
        this.context = context;
        this.arrayList = arrayList;
        this.onRecyclerClick = onRecyclerClick;
        this.editTextWatcher = editTextWatcher;
    }

    @Override
    public int getItemViewType(int position) {
        // The model decides its row kind; a value the switch below does not know gets the header
        // layout and shows its value as text.
        return arrayList.get(position).getViewType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // Types 6 and 11 share the select layout and differ only in the click group set in the
        // ViewHolder; types 5 and 9 share the edit layout and differ only in input type.
        switch (viewType) {
            case 5:
            case 9:
                layout = R.layout.row_form_edit;
                break;
            case 6:
            case 11:
                layout = R.layout.row_form_select;
                break;
            case 7:
                layout = R.layout.row_form_attachment;
                break;
            default:
                layout = R.layout.row_form_header;
                break;
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DemoModel model = arrayList.get(position);
        // Set before any setText, so that a recycled holder's watcher writes into this row's model
        // and not the one it showed before.
        holder.model = model;
        switch (holder.viewType) {
            case 5:
            case 9:
                // setText calls afterTextChanged right away; while binding is true the watcher
                // skips writing the value back into the model and skips the amount callback.
                holder.binding = true;
                holder.txtLabel.setText(model.getLabel());
                holder.etValue.setHint(model.getHint());
                holder.etValue.setEnabled(model.isEditable());
                // Input type and filters are set before the text so that the shown value already
                // obeys them.
                holder.etValue.setInputType(holder.viewType == 9 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                // A max length of zero or less sets an empty filter array, which also clears a
                // LengthFilter left behind by the row this holder showed before.
                holder.etValue.setFilters(model.getMaxLength() > 0 ? new InputFilter[]{new InputFilter.LengthFilter(model.getMaxLength())} : new InputFilter[0]);
                holder.etValue.setText(model.getValue());
                holder.binding = false;
                break;
            case 6:
            case 11:
                holder.txtLabel.setText(model.getLabel());
                holder.txtValue.setHint(model.getHint());
                holder.txtValue.setText(model.getValue());
                break;
            case 7:
                holder.txtLabel.setText(model.getLabel());
                bindAttachments(holder, model);
                break;
            default:
                // Header and unknown rows show the model's value, not its label.
                holder.txtLabel.setText(model.getValue());
                break;
        }
    }

    private void bindAttachments(final ViewHolder holder, DemoModel model) {
        // The holder may be recycled, so rows from the previous model are cleared first; otherwise
        // attachments would pile up.
        holder.linItems.removeAllViews();
        // A null attachment list adds no rows and leaves the container empty.
        for (int i = 0; model.getAttachmentItems() != null && i < model.getAttachmentItems().size(); i++) {
            // The index is fixed when the row is bound, while the row position is read only when
            // the tap happens, because the row may have moved by then.
            final int sub = i;
            AttachmentItem attachment = model.getAttachmentItems().get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.row_form_attachment, holder.linItems, false);
            // A local path wins over the server path; for "/sdcard/docs/bill.jpg" the label
            // becomes "bill.jpg (...)", and a path with no '/' is shown whole, since lastIndexOf
            // gives -1 and the substring starts at 0.
            String path = attachment.getImgPath() != null ? attachment.getImgPath() : attachment.getServerPath();
            ((TextView) item.findViewById(R.id.txtLabel)).setText((path == null ? "" : path.substring(path.lastIndexOf('/') + 1))
                    + " (" + context.getString(attachment.getIsSync() == 1 ? R.string.attachment_uploaded : R.string.attachment_not_uploaded) + ")");
            Button remove = item.findViewById(R.id.btnAction);
            remove.setText(R.string.remove);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group 4, action 2 tells the listener to remove attachment number sub of this
                    // row.
                    onRecyclerClick.onClick(holder.getAdapterPosition(), sub, 4, 2);
                }
            });
            holder.linItems.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final int viewType;
        DemoModel model;
        /* true while the row is being filled, so the watcher doesn't take it for the user's input */
        boolean binding;
        /**
         * findViewById gives null for an id the inflated layout lacks, so each of these is set
         * only for the layouts that contain it.
         */
        final TextView txtLabel, txtValue;
        final EditText etValue;
        final Button btnAction;
        final LinearLayout linItems;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtValue = itemView.findViewById(R.id.txtValue);
            etValue = itemView.findViewById(R.id.etValue);
            btnAction = itemView.findViewById(R.id.btnAction);
            linItems = itemView.findViewById(R.id.linItems);
            // Only the edit layout has etValue, so only types 5 and 9 get a watcher, and it is
            // added once per holder, not on every bind.
            if (etValue != null) {
                etValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // model is null until the first bind, so text changes before then are
                        // ignored.
                        if (!binding && model != null) {
                            model.setValue(s.toString());
                            // The row counts as the amount field when its key equals the text of
                            // the R.string.amount resource.
                            if (context.getString(R.string.amount).equals(model.getKey())) {
                                editTextWatcher.onTextChanged(s.toString());
                            }
                        }
                    }
                });
            }
            // Listeners are set once when the holder is created and always report sub-position 0;
            // the attachments' add button uses action 0.
            if (viewType == 6 || viewType == 11) {
                txtValue.setOnClickListener(click(viewType == 6 ? 0 : 3, 0));
            } else if (viewType == 7) {
                btnAction.setOnClickListener(click(4, 0));
            }
        }

        private View.OnClickListener click(final int group, final int action) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on as it is.
                    onRecyclerClick.onClick(getAdapterPosition(), 0, group, action);
                }
            };
        }
    }
}
