/*
 * Renders a form as a RecyclerView in which each row's layout and behavior come from its
 * DemoModel's view type. onCreateViewHolder maps types to layouts, and the ViewHolder constructor
 * wires listeners once per type. onBindViewHolder attaches the holder's redraw callback to the
 * current model and fills the views through bind. User input goes back by writing to the model or
 * by calling OnRecyclerClick, and model changes made elsewhere come in through the redraw
 * callback. Each holder's binding flag keeps these two directions from triggering each other.
 */
package com.talbevel.pay2india.view.profile;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.util.OnRecyclerClick;
import com.talbevel.pay2india.viewmodel.DemoModel;

import java.util.ArrayList;

/**
 * The rows of a form screen, one per DemoModel, drawn by its view type:
 * 0 and 3 headers, 8 and 18 plain text, 5/16 text, 9 numbers and 15 IFSC (with a search action)
 * inputs, 6 picker, 11 date, 4 profile image, 7 attachments, 14 account type, 17 IMPS/NEFT,
 * 19 validate button, 20 terms check box.
 * A tap is reported as (row, sub-position, click group, action): group 0 action 0 opens a
 * picker, group 0 action 1 the profile image, group 2 the IFSC search (action 0) or the
 * validation (action 25), group 3 a date, group 4 attachments (1 add, 2 remove the sub-position),
 * group 6 the account type (0 Savings, 1 Current).
 * A row redraws itself when the screen changes its model.
 */
public class ProfileListAdapter extends RecyclerView.Adapter<ProfileListAdapter.ViewHolder> {
    private final Context context;
    /**
     * The adapter reads this list live rather than copying it, so the owning screen must call the
     * notify methods after adding or removing models.
     */
    private final ArrayList<DemoModel> arrayList;
    private final OnRecyclerClick onRecyclerClick;

    /**
     * context inflates rows and resolves strings. onRecyclerClick receives every tap routed
     * through click or the attachment and radio listeners.
     */
    public ProfileListAdapter(Context context, ArrayList<DemoModel> arrayList, OnRecyclerClick onRecyclerClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.onRecyclerClick = onRecyclerClick;
    }

    @Override
    public int getItemViewType(int position) {
        // The same integer picks the layout in onCreateViewHolder and the branch in bind, so
        // models of one type share recycled holders.
        return arrayList.get(position).getViewType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case 5:
            case 9:
            case 15:
            case 16:
                layout = R.layout.row_form_edit;
                break;
            case 6:
            case 11:
                layout = R.layout.row_form_select;
                break;
            case 14:
            case 17:
                layout = R.layout.row_form_radio;
                break;
            case 19:
                layout = R.layout.row_form_button;
                break;
            case 20:
                layout = R.layout.row_form_check;
                break;
            case 4:
                layout = R.layout.row_form_image;
                break;
            case 7:
                layout = R.layout.row_form_attachment;
                break;
            // Types 0, 3, 8, 18 and any unlisted type get the header layout. bind fills only its
            // label.
            default:
                layout = R.layout.row_form_header;
                break;
        }
        // The holder keeps the type its views were built for, and bind and the listeners branch on
        // that stored type.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        DemoModel model = arrayList.get(position);
        // Rebinding the same model skips re-registration, so one holder never adds its callback to
        // a model twice.
        if (holder.model != model) {
            if (holder.model != null) {
                // Without this, the previous model would keep redrawing this holder after it shows
                // another row.
                holder.model.removeOnPropertyChangedCallback(holder.redraw);
            }
            model.addOnPropertyChangedCallback(holder.redraw);
            holder.model = model;
        }
        bind(holder, model);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        if (holder.model != null) {
            // A pooled holder must not react to its old model, and model null also makes every
            // listener of the holder ignore events.
            holder.model.removeOnPropertyChangedCallback(holder.redraw);
            holder.model = null;
        }
    }

    private void bind(ViewHolder holder, DemoModel model) {
        // Guarded because some layouts may lack a txtLabel view.
        if (holder.txtLabel != null) {
            holder.txtLabel.setText(model.getLabel());
        }
        switch (holder.viewType) {
            case 8:
            case 18:
                // Type 18 ignores the model and shows R.string.or. Type 8 shows the model's value
                // in place of its label.
                holder.txtLabel.setText(holder.viewType == 18 ? context.getString(R.string.or) : model.getValue());
                holder.txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 5:
            case 9:
            case 15:
            case 16:
                bindEdit(holder, model);
                break;
            case 6:
            case 11:
                holder.txtValue.setHint(model.getHint());
                holder.txtValue.setText(model.getValue());
                break;
            case 14:
                holder.rbFirst.setText(R.string.savings);
                holder.rbSecond.setText(R.string.current);
                // binding stays true while the checks are set, so the RadioGroup listener skips
                // these programmatic changes.
                holder.binding = true;
                // A value other than "Savings" or "Current", null included, leaves both buttons
                // unchecked.
                holder.rbFirst.setChecked("Savings".equals(model.getValue()));
                holder.rbSecond.setChecked("Current".equals(model.getValue()));
                holder.binding = false;
                break;
            case 17:
                holder.rbFirst.setText(R.string.imps);
                holder.rbSecond.setText(R.string.neft);
                holder.binding = true;
                // Nothing is selected until the model is checked; then isImps picks IMPS or NEFT.
                holder.rbFirst.setChecked(model.isChecked() && model.isImps());
                holder.rbSecond.setChecked(model.isChecked() && !model.isImps());
                holder.binding = false;
                break;
            case 20:
                // Keeps the check box listener from writing this programmatic state back into the
                // model.
                holder.binding = true;
                holder.chkValue.setText(model.getValue());
                holder.chkValue.setChecked(model.isChecked());
                holder.binding = false;
                break;
            case 4:
                // Only a non-null, non-empty path is passed to the image loader.
                if (model.getImage() != null && model.getImage().length() > 0) {
                    ImageLoader.getInstance().displayImage(model.getImage(), holder.imgProfile);
                }
                break;
            case 7:
                bindAttachments(holder, model);
                break;
        }
    }

    private void bindEdit(ViewHolder holder, DemoModel model) {
        // binding stays true through the whole fill, so setText below does not reach the model
        // through the TextWatcher.
        holder.binding = true;
        EditText et = holder.etValue;
        et.setHint(model.getHint());
        et.setEnabled(model.isEditable());
        int type;
        // Precedence: type 9 gets digits, type 15 gets upper-case text, then charOnly gets
        // person-name text, and everything else gets plain text. For example, a charOnly model of
        // type 9 still gets a number keyboard, although the letter filter below also applies.
        if (holder.viewType == 9) {
            type = InputType.TYPE_CLASS_NUMBER;
        } else if (holder.viewType == 15) {
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
        } else if (model.isCharOnly()) {
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
        } else {
            type = InputType.TYPE_CLASS_TEXT;
        }
        et.setInputType(type);
        ArrayList<InputFilter> filters = new ArrayList<>();
        // A max length of 0 or less adds no length limit.
        if (model.getMaxLength() > 0) {
            filters.add(new InputFilter.LengthFilter(model.getMaxLength()));
        }
        if (model.isCharOnly()) {
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if (Character.isLetter(c) || c == ' ' || c == '.') {
                            kept.append(c);
                        }
                    }
                    // Returning null accepts the input unchanged, and otherwise only the letters,
                    // spaces and dots are inserted. Example: pasting "ab1." keeps "ab." (3 of 4
                    // characters), so "ab." is returned.
                    return kept.length() == end - start ? null : kept;
                }
            });
        }
        // setFilters replaces the whole set, so filters from a model this holder showed earlier do
        // not carry over.
        et.setFilters(filters.toArray(new InputFilter[0]));
        // A value of 0 leaves the EditText's IME option as it is.
        if (model.getImoOption() != 0) {
            et.setImeOptions(model.getImoOption());
        }
        // Large fields get 20sp text and the rest 16sp.
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.isLarge() ? 20 : 16);
        et.setText(model.getValue());
        // The search icon is shown only for the IFSC type 15, the only row whose action icon
        // reports group 2 action 0.
        holder.imgAction.setVisibility(holder.viewType == 15 ? View.VISIBLE : View.GONE);
        holder.txtCount.setVisibility(model.isCountShow() ? View.VISIBLE : View.GONE);
        showCount(holder, model);
        holder.binding = false;
    }

    private void showCount(ViewHolder holder, DemoModel model) {
        if (model.isCountShow()) {
            int length = model.getValue() == null ? 0 : model.getValue().length();
            // Example: value "abc" with max 10 shows "3/10", with no max it shows "3", and a null
            // value counts as 0.
            holder.txtCount.setText(length + (model.getMaxLength() > 0 ? "/" + model.getMaxLength() : ""));
        }
    }

    private void bindAttachments(final ViewHolder holder, DemoModel model) {
        // The list is cleared first, so rebinding after a model change does not duplicate the
        // items.
        holder.linItems.removeAllViews();
        if (model.getAttachmentItems() == null) {
            return;
        }
        for (int i = 0; i < model.getAttachmentItems().size(); i++) {
            final int sub = i;
            View item = LayoutInflater.from(context).inflate(R.layout.row_form_attachment, holder.linItems, false);
            // The local path is preferred, and the server path is used only when there is no local
            // one.
            String path = model.getAttachmentItems().get(i).getPath();
            if (path == null) {
                path = model.getAttachmentItems().get(i).getServerPath();
            }
            ((TextView) item.findViewById(R.id.txtLabel)).setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
            Button remove = item.findViewById(R.id.btnAction);
            remove.setText(R.string.remove);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is looked up at tap time, so an earlier insert or removal does not
                    // send the tap to the wrong model. The item index sub is fixed when the list
                    // is built, and the attachment rows are rebuilt on each bind.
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
        /**
         * This is the model currently bound, or null while the holder is recycled. Listeners act
         * only when it is set.
         */
        DemoModel model;
        /* true while the row is being filled, so listeners don't take it for the user's input, and
         * while the user's input goes to the model, so the row doesn't redraw under the user */
        boolean binding;
        TextView txtLabel, txtValue, txtCount;
        EditText etValue;
        ImageView imgAction, imgProfile;
        RadioButton rbFirst, rbSecond;
        CheckBox chkValue;
        Button btnAction;
        LinearLayout linItems;
        /**
         * Redraws the row when the model changes, except while binding is set by this row's own
         * fill or its own write to the model.
         */
        final Observable.OnPropertyChangedCallback redraw = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (!binding && model != null) {
                    bind(ViewHolder.this, model);
                }
            }
        };

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtValue = itemView.findViewById(R.id.txtValue);
            txtCount = itemView.findViewById(R.id.txtCount);
            etValue = itemView.findViewById(R.id.etValue);
            imgAction = itemView.findViewById(R.id.imgAction);
            imgProfile = itemView.findViewById(R.id.imgProfile);
            rbFirst = itemView.findViewById(R.id.rbFirst);
            rbSecond = itemView.findViewById(R.id.rbSecond);
            chkValue = itemView.findViewById(R.id.chkValue);
            btnAction = itemView.findViewById(R.id.btnAction);
            linItems = itemView.findViewById(R.id.linItems);
            // Only layouts that have an etValue get the text watcher and the action-icon click,
            // and imgAction is assumed to exist in those layouts.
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
                        if (!binding && model != null) {
                            // binding is set around setValue so the model's change notification
                            // does not rebind the row and reset the text and cursor while the user
                            // types.
                            binding = true;
                            model.setValue(s.toString());
                            binding = false;
                            // The counter is updated directly because the redraw was suppressed.
                            showCount(ViewHolder.this, model);
                        }
                    }
                });
                imgAction.setOnClickListener(click(2, 0));
            }
            switch (viewType) {
                case 6:
                    txtValue.setOnClickListener(click(0, 0));
                    break;
                case 11:
                    txtValue.setOnClickListener(click(3, 0));
                    break;
                case 4:
                    imgProfile.setOnClickListener(click(0, 1));
                    break;
                case 7:
                    btnAction.setOnClickListener(click(4, 1));
                    break;
                case 19:
                    btnAction.setOnClickListener(click(2, 25));
                    break;
                case 14:
                case 17:
                    ((RadioGroup) itemView.findViewById(R.id.rgOptions)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // checkedId is -1 when the group is cleared, and that is not a user
                            // choice.
                            if (binding || model == null || checkedId == -1) {
                                return;
                            }
                            boolean first = checkedId == R.id.rbFirst;
                            if (ViewHolder.this.viewType == 14) {
                                // The account type does not write the model. It reports group 6
                                // with action 0 for Savings or 1 for Current, and the screen
                                // decides what to store.
                                onRecyclerClick.onClick(getAdapterPosition(), 0, 6, first ? 0 : 1);
                            } else {
                                binding = true;
                                // The transfer mode is written straight to the model, and
                                // setChecked(true) marks that a choice was made.
                                model.setValue(first ? "IMPS" : "NEFT");
                                model.setChecked(true);
                                binding = false;
                            }
                        }
                    });
                    break;
                case 20:
                    chkValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (!binding && model != null) {
                                binding = true;
                                // The flag prevents the model's notification from rebinding the
                                // check box during the user's own toggle.
                                model.setChecked(isChecked);
                                binding = false;
                            }
                        }
                    });
                    break;
            }
        }

        private View.OnClickListener click(final int group, final int action) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks wired through this helper always report sub-position 0, and the row
                    // position is read at tap time.
                    onRecyclerClick.onClick(getAdapterPosition(), 0, group, action);
                }
            };
        }
    }
}
