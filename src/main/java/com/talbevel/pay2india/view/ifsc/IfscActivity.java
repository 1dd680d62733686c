/*
 * Lets the user find an IFSC code by narrowing five levels in order: bank, state, district, city
 * and branch. Each level is offered as a list built from the branches the server returns for the
 * levels already chosen. The arrays values and views are indexed by level 0 to 4 and shared by
 * initViews, choose and done. EXTRAS, FIELDS and LABELS use the same index, so their order must
 * stay in step. Picking a level clears every level below it, and only a branch pick (level 4) sets
 * the IFSC and address that done sends back.
 */
package com.talbevel.pay2india.view.ifsc;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.user.customwidgets.util.JSONData;
import com.talbevel.pay2india.R;
import com.talbevel.pay2india.asynctask.ApiCalls;
import com.talbevel.pay2india.asynctask.OnApiCalled;
import com.talbevel.pay2india.databinding.LayoutToolbarBinding;
import com.talbevel.pay2india.util.AlertDialogAndIntents;
import com.talbevel.pay2india.view.basecomponent.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Finds an IFSC: bank, then state, district, city and branch, each chosen from the branches the
 * server lists (getBankList) for the choices above it. Starts from the extras Bank, state, dist,
 * City, Branch, ifsc and Address, and returns them with RESULT_OK.
 */
public class IfscActivity extends BaseActivity {
    /* extra names, and the server's field for each level */
    private static final String[] EXTRAS = {"Bank", "state", "dist", "City", "Branch"};
    /**
     * FIELDS[i] is both the filter sent for level i when a lower level is listed and the field
     * read from each row to list level i's own choices.
     */
    private static final String[] FIELDS = {"bank_name", "state", "district", "city", "branch_name"};
    private static final int[] LABELS = {R.string.bank, R.string.state, R.string.district, R.string.city, R.string.branch};

    private LayoutToolbarBinding toolbar;
    /**
     * The chosen value for each level, null where nothing is chosen yet; a null above a level
     * blocks choose for that level.
     */
    private final String[] values = new String[5];
    /**
     * The value text of each level's row, filled once in initViews and rewritten by choose
     * whenever values change.
     */
    private final TextView[] views = new TextView[5];
    /**
     * Set only from the starting extras or from a branch row, and cleared whenever any level above
     * branch is picked again.
     */
    private String ifsc, address;
    private TextView txtIfsc;

    @Override
    public void setModelAndBinding() {
        setContentView(R.layout.activity_ifsc);
        toolbar = LayoutToolbarBinding.bind(findViewById(R.id.inToolbar));
        txtIfsc = findViewById(R.id.txtIfsc);
    }

    @Override
    public void setToolBar() {
        toolbar.txtTitle.setText(R.string.findIfsc);
        toolbar.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    public void initViews() {
        // One row_form_select row per level is inflated into linFields in level order, so the
        // on-screen order follows the arrays.
        ViewGroup fields = findViewById(R.id.linFields);
        for (int i = 0; i < 5; i++) {
            // Copied into a final local so each row's listener opens its own level rather than the
            // loop's last index.
            final int level = i;
            // Prefills from the caller's extras; a missing extra leaves the level null, so the
            // user must choose it.
            values[i] = getIntent().getStringExtra(EXTRAS[i]);
            View row = LayoutInflater.from(this).inflate(R.layout.row_form_select, fields, false);
            ((TextView) row.findViewById(R.id.txtLabel)).setText(LABELS[i]);
            views[i] = row.findViewById(R.id.txtValue);
            views[i].setHint(LABELS[i]);
            views[i].setText(values[i]);
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(level);
                }
            });
            fields.addView(row);
        }
        ifsc = getIntent().getStringExtra("ifsc");
        address = getIntent().getStringExtra("Address");
        // Shows an IFSC the caller passed in before any choice is made.
        showIfsc();
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    /* Lists the branches matching the choices above this level and offers their values */
    private void choose(final int level) {
        // Every level above this one is sent as a filter. For level 0 the params stay empty, so
        // the server is asked for all branches; choosing city (level 3) sends bank_name, state and
        // district.
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < level; i++) {
                // A gap above stops here with a toast naming the first empty level, and no request
                // is made. For example, picking district with no state set asks for the state.
                if (values[i] == null) {
                    AlertDialogAndIntents.showShortToast(this, getString(R.string.requireFieldMessage) + " " + getString(LABELS[i]));
                    return;
                }
                params.put(FIELDS[i], values[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiCalls.getInstance().getBankList(this, params, new OnApiCalled() {
            @Override
            public void onSuccess(String result) {
                try {
                    final JSONArray list = JSONData.getJSONArray(new JSONObject(result), "list");
                    final ArrayList<String> names = new ArrayList<>();
                    final ArrayList<JSONObject> rows = new ArrayList<>();
                    // Keeps the first row for each distinct value of this level's field, in server
                    // order. names and rows stay index-aligned, so a dialog position maps back to
                    // its row. A missing list gives an empty dialog.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        String name = JSONData.getString(list.getJSONObject(i), FIELDS[level]);
                        if (!names.contains(name)) {
                            names.add(name);
                            rows.add(list.getJSONObject(i));
                        }
                    }
                    new AlertDialog.Builder(IfscActivity.this)
                            .setTitle(LABELS[level])
                            .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    values[level] = names.get(which);
                                    views[level].setText(values[level]);
                                    // Lower levels depended on the old choice, so they are
                                    // cleared; a new state wipes district, city and branch.
                                    for (int i = level + 1; i < 5; i++) {
                                        values[i] = null;
                                        views[i].setText(null);
                                    }
                                    // Only a branch row carries the final code. Any higher pick
                                    // drops the earlier IFSC and address, so done refuses until a
                                    // branch is chosen again.
                                    ifsc = level == 4 ? JSONData.getString(rows.get(which), "ifsc") : null;
                                    address = level == 4 ? JSONData.getString(rows.get(which), "address") : null;
                                    showIfsc();
                                }
                            }).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                AlertDialogAndIntents.showLongToast(IfscActivity.this, errorMessage);
            }
        });
    }

    private void showIfsc() {
        // Empty when there is no IFSC; otherwise the label and code, with the address on a second
        // line when there is one.
        txtIfsc.setText(ifsc == null ? "" : getString(R.string.ifscCode) + ": " + ifsc + (address == null ? "" : "\n" + address));
    }

    private void done() {
        // A null or empty code keeps the user on the screen with a toast.
        if (ifsc == null || ifsc.length() == 0) {
            AlertDialogAndIntents.showShortToast(this, getString(R.string.selectIfscFirst));
            return;
        }
        Intent intent = new Intent();
        // Every level goes back under the same extra names the screen was started with, so the
        // caller can reopen it with the same values.
        for (int i = 0; i < 5; i++) {
            intent.putExtra(EXTRAS[i], values[i]);
        }
        intent.putExtra("ifsc", ifsc);
        intent.putExtra("Address", address);
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    @Override
    public void closeActivity() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
