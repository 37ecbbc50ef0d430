/*
 * Shows one card per metering device and builds, at bind time, one reading field for each of the
 * item's measureMethod channels (at most three carry data). Each card has an icon, a number or
 * label, a verification date, an optional info icon and an inline name editor. Typed characters
 * are checked against allowedCharacters, which the constructor fills from isInteger. For each
 * field the consumption (entered minus previous) is worked out on every keystroke, and readings
 * above the channel's average are reported. Name-edit mode lives in each item's isNowChanging flag
 * and is shown by rebinding through notifyItemChanged. Every event goes to the single
 * ActionListener; with none set, events are dropped.
 */
package ru.talneren.superdom.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.talneren.superdom.R;
import ru.talneren.superdom.core.MyApplication;
import ru.talneren.superdom.data.http.items.MeteringGroupItem;
import ru.talneren.superdom.data.http.model.response.item.MeteringInfoItem;

public class MeteringGroupAdapter extends RecyclerView.Adapter<MeteringGroupAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: the adapter writes isNowChanging straight onto these
     * elements.
     */
    ArrayList<MeteringGroupItem> items;
    /**
     * Chooses the integer or decimal field layout and whether "." may be typed. Info icons are
     * shown only when this is true.
     */
    boolean isInteger;
    /**
     * Decides whether reading fields are enabled, and which background drawable they get.
     */
    boolean isAllowed;
    Context context;
    /**
     * One-character strings; the text watcher checks only the last character of the field against
     * this list.
     */
    ArrayList<String> allowedCharacters = new ArrayList<>();
    /**
     * Read once, when the adapter is built, and used only for field backgrounds. Icon tint and
     * consumption color ask for night mode again on each bind or keystroke.
     */
    boolean isDarkTheme = MyApplication.getInstance().isNightModeEnabled();
    private MeteringGroupAdapter.ActionListener actionListener;



    public MeteringGroupAdapter(ArrayList<MeteringGroupItem> items, Context context, boolean isAllowed, boolean isInteger) {
        this.items = items;
        this.context = context;
        this.isAllowed = isAllowed;
        this.isInteger = isInteger;
        allowedCharacters.add("1");
        allowedCharacters.add("2");
        allowedCharacters.add("3");
        allowedCharacters.add("4");
        allowedCharacters.add("5");
        allowedCharacters.add("6");
        allowedCharacters.add("7");
        allowedCharacters.add("8");
        allowedCharacters.add("9");
        allowedCharacters.add("0");
        // Integer mode allows only the ten digits; decimal mode also allows the point.
        if (!isInteger) {
            allowedCharacters.add(".");
        }
    }

    @Override
    public MeteringGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.metrics_input_item, parent, false);
        return new ViewHolder(view);
    }

    public void setActionListener(MeteringGroupAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final MeteringGroupAdapter.ViewHolder holder, final int position) {
        Picasso.with(context).load(items.get(position).image).into(holder.icon);

        holder.editName.setText(items.get(position).meteringDeviceLabel);

        if (items.get(position).isNameChangeAllowed) {
            holder.editNameButton.setVisibility(View.VISIBLE);
        } else {
            holder.editNameButton.setVisibility(View.GONE);
        }

        // Edit mode: the number line gives way to the name editor, and the button becomes save.
        if (items.get(position).isNowChanging) {
            holder.deviceNumber.setVisibility(View.INVISIBLE);
            holder.editNameLayout.setVisibility(View.VISIBLE);
            holder.editNameButton.setText("Сохранить");

            // Places the cursor after the existing text.
            holder.editName.setSelection(holder.editName.getText().toString().length());

            // onSaveNameClicked fires first, whatever the outcome. An unchanged name leaves edit
            // mode here. A changed one is handed to onNameChanged, and the adapter does not clear
            // isNowChanging itself, so the listener must do that and rebind.
            holder.editNameButton.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onSaveNameClicked();
                }

                // Example: label "Kitchen" and text still "Kitchen" means no rename callback and a
                // plain rebind in view mode.
                if (holder.editName.getText().toString().equals(items.get(position).meteringDeviceLabel)) {
                    items.get(position).isNowChanging = false;
                    notifyItemChanged(position);
                } else {
                    if (actionListener != null) {
                        actionListener.onNameChanged(holder.editName.getText().toString(), items.get(position), position);
                    }
                }
            });
        } else {
            holder.deviceNumber.setVisibility(View.VISIBLE);
            holder.editNameLayout.setVisibility(View.GONE);
            holder.editNameButton.setText("Изменить");
            // Fills the editor with the current label, gives it focus, then sets the flag and
            // rebinds so the edit-mode branch above takes over.
            holder.editNameButton.setOnClickListener(view -> {
                if (actionListener != null) {
                    actionListener.onChangeNameClicked();
                }
                holder.editName.setText(items.get(position).meteringDeviceLabel);
                holder.editName.requestFocus();

                items.get(position).isNowChanging = true;
                notifyItemChanged(position);
            });
        }

        // Only monochrome icons are tinted. Clearing the filter for color icons keeps a recycled
        // holder from keeping an older tint.
        if (!items.get(position).isColorImage) {
            holder.icon.setColorFilter(MyApplication.getInstance().isNightModeEnabled() ? Color.WHITE : Color.BLACK);
        } else {
            holder.icon.clearColorFilter();
        }

        if (items.get(position).meteringDeviceNumber.isEmpty()) {
            holder.title.setText("-");
        } else {
            holder.title.setText(items.get(position).meteringDeviceNumber);
        }

        // The label replaces the number line only when it is non-empty, not "null" and not equal
        // to the number. Example: label "12345" with number "12345" shows "Номер счетчика: 12345".
        if (items.get(position).meteringDeviceLabel.isEmpty() || items.get(position).meteringDeviceLabel.equals("null")
                || items.get(position).meteringDeviceLabel.equals(items.get(position).meteringDeviceNumber)) {
            if (items.get(position).meteringDeviceNumber.isEmpty()) {
                holder.deviceNumber.setText("Номер счетчика: -");
            } else {
                holder.deviceNumber.setText("Номер счетчика: " + items.get(position).meteringDeviceNumber);
            }
        } else {
            holder.deviceNumber.setText(items.get(position).meteringDeviceLabel);
        }

        // The click listener below is attached even when the icon is hidden, and it passes the
        // item's info item as it is.
        if (items.get(position).getInfoItem() != null && isInteger) {
            holder.infoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.infoIcon.setVisibility(View.GONE);
        }
        holder.infoIcon.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onClicked(items.get(position).getInfoItem());
            }
        });

        holder.dateCheck.setText("Дата поверки: " + items.get(position).dateCheck);

        // The text is set before this check, so a missing date is hidden rather than shown as
        // "Дата поверки: null".
        if (items.get(position).dateCheck.isEmpty() || items.get(position).dateCheck.equals("null")) {
            holder.dateCheck.setVisibility(View.GONE);
        } else {
            holder.dateCheck.setVisibility(View.VISIBLE);
        }

        // Holders are recycled, so the fields from an earlier bind must be removed, or they would
        // pile up under this card.
        holder.editTextLayout.removeAllViews();

        String valueTitle = "";
        String prevValue = "";
        String value = "";
        String average = "";
        // measureMethod is the number of fields. Channel indices 0 to 2 take the numbered fields;
        // any higher index gets empty strings.
        for (int i = 0; i < items.get(position).measureMethod; i++) {
            switch (i) {
                case 0:
                    valueTitle = items.get(position).valueTitle1;
                    prevValue = items.get(position).previousValue1;
                    value = items.get(position).value1;
                    average = items.get(position).average1;
                    break;
                case 1:
                    valueTitle = items.get(position).valueTitle2;
                    prevValue = items.get(position).previousValue2;
                    value = items.get(position).value2;
                    average = items.get(position).average2;
                    break;
                case 2:
                    valueTitle = items.get(position).valueTitle3;
                    prevValue = items.get(position).previousValue3;
                    value = items.get(position).value3;
                    average = items.get(position).average3;
                    break;
                default:
                    valueTitle = "";
                    prevValue = "";
                    value = "";
                    average = "";
                    break;
            }


            // Copies that the watcher can capture, because prevValue and average are reassigned on
            // each loop pass. A "null" from the data counts as empty.
            String finalPrev = prevValue.replace("null", "");
            String finalAverage = average.replace("null", "");

            View inflate = (isInteger) ? LayoutInflater.from(context).inflate(R.layout.metering_edittext, null) : LayoutInflater.from(context).inflate(R.layout.metering_edittext_decimal, null);
            EditText editText = inflate.findViewById(R.id.editText);
            if (isAllowed) {
                editText.setEnabled(true);
                if (isDarkTheme) {
                    editText.setBackgroundResource(R.drawable.edittext3_dark);
                } else {
                    editText.setBackgroundResource(R.drawable.edittext_default_bg);
                }
            } else {
                editText.setEnabled(false);
                if (isDarkTheme) {
                    editText.setBackgroundResource(R.drawable.edittext4_dark);
                } else {
                    editText.setBackgroundResource(R.drawable.edittext4);
                }
            }
            TextView previous = inflate.findViewById(R.id.previous);
            TextView consuption = inflate.findViewById(R.id.consuptionText);
            consuption.setVisibility(View.GONE);

            // Unique per device and channel; for example item id 42, channel 1 gives
            // "edittext_42_1". It is handed to onAverage so the listener can find the field.
            String tag = "edittext_" + items.get(position).id + "_" + i;
            editText.setTag(tag);
            editText.setHint(valueTitle.replace("null", ""));
            // Set before the watcher is added, so putting in the stored value does not fire
            // onAverage or onValueCleared.
            editText.setText(value.replace("null", ""));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {

                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Strip the last typed character if it is not allowed
                    if (charSequence.toString().length() > 0) {
                        // replace removes every copy of the rejected character, not only the last
                        // one. Example: "12a" becomes "12". The inner setText runs this watcher
                        // again, this time on the cleaned text.
                        String lastCharsType = charSequence.toString().substring((charSequence.toString().length()) - 1);
                        if (!allowedCharacters.contains(lastCharsType)) {
                            editText.setText(charSequence.toString().replace(lastCharsType, ""));
                            editText.setSelection(editText.getText().toString().length());
                        }
                    }
                    // Fires on every change that leaves the field empty, including an item whose
                    // stored value is empty.
                    if (editText.getText().toString().isEmpty()) {
                        if (actionListener != null) {
                            actionListener.onValueCleared();
                        }
                    }
                    // A lone "." is skipped because it cannot be parsed as a number. A missing
                    // previous value means there is nothing to subtract from.
                    if (editText.getText().toString().isEmpty() || finalPrev.isEmpty() || editText.getText().toString().equals(".")) {
                        consuption.setVisibility(View.GONE);
                    } else {
                        // Example: entered "150.5" and previous "120" give 30.5, shown as "Расход:
                        // 30.50" (grouping separator and decimal mark follow the default locale).
                        // A reading below the previous one is shown in red.
                        double res = Double.parseDouble(editText.getText().toString()) - Double.parseDouble(finalPrev);
                        consuption.setVisibility(View.VISIBLE);
                        consuption.setText("Расход: " + String.format("%1$,.2f", res));
                        if (res < 0.00) {
                            consuption.setTextColor(Color.RED);
                        } else {
                            if (MyApplication.getInstance().isNightModeEnabled()) {
                                consuption.setTextColor(Color.WHITE);
                            } else {
                                consuption.setTextColor(Color.BLACK);
                            }
                        }

                        // Example: average "25" and consumption 30.5 trigger onAverage. This
                        // repeats on every keystroke while the consumption stays above the
                        // average.
                        if (!finalAverage.isEmpty()) {
                            if (res > Double.parseDouble(finalAverage)) {
                                if (actionListener != null) {
                                    actionListener.onAverage(tag, position);
                                }
                            }
                        }
                    }
                }
            });
            // A "null" becomes "-". Any text that contains "-", including a negative number, is
            // shown as it is instead of being parsed and rounded.
            String prev = prevValue.replace("null", "-");
            if (prev.isEmpty() || prev.contains("-")) {
                previous.setText("Предыдущее значение: " + prev);
            } else {
                previous.setText("Предыдущее значение: " + roundToNDigits(Double.parseDouble(prev)));
            }

            holder.editTextLayout.addView(inflate);
        }
    }



    /**
     * Rounds to three decimals: 12.34567 becomes 12345.67, which rounds to 12346 and gives 12.346.
     */
    private double roundToNDigits(double num) {
        return Math.round(num * 1000.0) / 1000.0;
    }

    /**
     * Looks up each card's views once, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, infoIcon;
        TextView title, deviceNumber, dateCheck;
        LinearLayout editTextLayout;
        TextView editNameButton;
        RelativeLayout editNameLayout;
        EditText editName;

        public ViewHolder(View inflate) {
            super(inflate);
            icon = inflate.findViewById(R.id.icon);
            infoIcon = inflate.findViewById(R.id.infoIcon);
            title = inflate.findViewById(R.id.title);
            deviceNumber = inflate.findViewById(R.id.deviceNumber);
            dateCheck = inflate.findViewById(R.id.dateCheck);
            editTextLayout = inflate.findViewById(R.id.editTextLayout);
            editNameButton = inflate.findViewById(R.id.editNameButton);
            editNameLayout = inflate.findViewById(R.id.editNameLayout);
            editName = inflate.findViewById(R.id.editName);
        }
    }

    /**
     * Callbacks for every user event in the list. Each call site checks for null, so a listener is
     * optional.
     */
    public interface ActionListener {
        void onClicked(MeteringInfoItem infoItem);

        void onAverage(String tag, int position);

        void onValueCleared();

        void onChangeNameClicked();

        void onSaveNameClicked();

        void onNameChanged(String newName, MeteringGroupItem item, int position);
    }
}
