/*
 * Edits the shared preferences that other screens read: theme colour, text size, decimal
 * separator, the current book's currency, and the password switch. Each clickable row opens
 * pickItem with a pair of parallel arrays: the labels the user sees and the values that get
 * stored. Choosing an item writes the value (and sometimes a name) and calls showSettings, which
 * refreshes the labels and reapplies the theme at once. The password row either turns the switch
 * off directly or opens popUpPassword to set a new password. The alertDialog field holds whichever
 * dialog was opened last.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Writes the preferences every screen reads: colour, text size, decimal separator, the current
 * book's currency and the password.
 */
public class Settings extends Activity {

    /**
     * The same file name SearchActivity opens, so values written here reach that screen.
     */
    public static final String mypreference = "mypref";
    /**
     * Index i of the name array pairs with index i of the value array that follows it. The default
     * colour "#00574B" sits at the same index as "Green", the default name shown.
     */
    static final String[] sColourName = {"Purple", "Green", "Blue", "Red", "Brown"};
    static final String[] sColour = {"#800080", "#00574B", "#0D47A1", "#B71C1C", "#5D4037"};
    static final String[] sUkuranTeksName = {"Very Small", "Small", "Normal", "Large", "Very Large"};
    /**
     * Only the value array is stored. getName maps a stored value back to its name for display.
     */
    static final String[] sUkuranTeks = {"Sangat Kecil", "Kecil", "Normal", "Besar", "Sangat Besar"};
    /**
     * The label itself is stored, and SearchActivity.getMoneyFormat compares against the exact
     * "Comma (1.234.567,89)" text.
     */
    static final String[] sDecimalSeparator = {"Period (1,234,567.89)", "Comma (1.234.567,89)"};
    static final String[] sCurrencyName = {"USD", "EUR", "GBP", "JPY", "IDR", "INR"};
    static final String[] sCurrencySymbol = {"$", "€", "£", "¥", "Rp.", "₹"};

    SharedPreferences sharedpreferences;
    int book_id;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        book_id = sharedpreferences.getInt("book_id", 1);

        findViewById(R.id.ibBack_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        findViewById(R.id.tvColour_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the hex under "Colour" and the display name under "ColourName", so
                // showSettings can show the name without a lookup.
                pickItem("Colour", sColourName, sColour, "Colour", "ColourName", sColourName);
            }
        });
        findViewById(R.id.tvUkuranTeks_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickItem("Text Size", sUkuranTeksName, sUkuranTeks, "Ukuran Teks", null, null);
            }
        });
        findViewById(R.id.tvDecimal_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickItem("Decimal Separator", sDecimalSeparator, sDecimalSeparator, "Decimal Separator", null, null);
            }
        });
        findViewById(R.id.tvCurrency_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] sItems = new String[sCurrencyName.length];
                for (int i = 0; i < sItems.length; i++) {
                    sItems[i] = sCurrencyName[i] + " (" + sCurrencySymbol[i] + ")";
                }
                // Both currency keys are prefixed with book_id, so each book keeps its own
                // currency.
                pickItem("Currency", sItems, sCurrencySymbol, book_id + "Currency Symbol", book_id + "Currency Name", sCurrencyName);
            }
        });
        findViewById(R.id.tvPassword_ST).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedpreferences.getInt("Password enable", 0) == 1) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Turning the switch off only resets the flag. The stored "Password" string is
                    // not touched.
                    editor.putInt("Password enable", 0);
                    editor.commit();
                    showSettings();
                } else {
                    popUpPassword();
                }
            }
        });

        showSettings();
    }

    @Override
    public void onBackPressed() {
        toMain();
    }

    private void toMain() {
        Intent main = new Intent(Settings.this, MainActivity.class);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            main.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(main);
    }

    /**
     * Returns the name at the index where the value matches. It returns the value itself when
     * nothing matches, so an unknown stored size is shown as stored.
     */
    private String getName(String[] sValues, String[] sNames, String sValue) {
        for (int i = 0; i < sValues.length; i++) {
            if (sValues[i].equals(sValue)) {
                return sNames[i];
            }
        }
        return sValue;
    }

    private void showSettings() {
        TextView tvColour_ST = findViewById(R.id.tvColour_ST);
        tvColour_ST.setText("Colour\n" + sharedpreferences.getString("ColourName", "Green"));
        TextView tvUkuranTeks_ST = findViewById(R.id.tvUkuranTeks_ST);
        tvUkuranTeks_ST.setText("Text Size\n" + getName(sUkuranTeks, sUkuranTeksName, sharedpreferences.getString("Ukuran Teks", "Normal")));
        TextView tvDecimal_ST = findViewById(R.id.tvDecimal_ST);
        // The text-size defaults ("Normal") and separator defaults (index 0) match those read in
        // SearchActivity.
        tvDecimal_ST.setText("Decimal Separator\n" + sharedpreferences.getString("Decimal Separator", sDecimalSeparator[0]));
        TextView tvCurrency_ST = findViewById(R.id.tvCurrency_ST);
        tvCurrency_ST.setText("Currency\n" + sharedpreferences.getString(book_id + "Currency Name", "USD") + " ("
                + sharedpreferences.getString(book_id + "Currency Symbol", "$") + ")");
        TextView tvPassword_ST = findViewById(R.id.tvPassword_ST);
        tvPassword_ST.setText("Password\n" + (sharedpreferences.getInt("Password enable", 0) == 1 ? "On" : "Off"));
        for (TextView tv : new TextView[]{tvColour_ST, tvUkuranTeks_ST, tvDecimal_ST, tvCurrency_ST, tvPassword_ST}) {
            setTextViewSize(tv);
        }

        //tema---------------------------------------------------------------------------------
        String sColourNow = sharedpreferences.getString("Colour", "#00574B");
        findViewById(R.id.rlHeader_ST).setBackgroundColor(Color.parseColor(sColourNow));
        findViewById(R.id.ibBack_ST).setBackgroundColor(Color.parseColor(sColourNow));
        findViewById(R.id.tvHeader_ST).setBackgroundColor(Color.parseColor(sColourNow));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sColourNow));
        }
    }

    //list of choices; the chosen value goes to sKey and, when given, its name to sNameKey
    private void pickItem(String sTitle, String[] sItems, final String[] sValues, final String sKey, final String sNameKey, final String[] sNames) {
        AlertDialog.Builder alB = new AlertDialog.Builder(Settings.this);
        alB.setTitle(sTitle);
        alB.setItems(sItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(sKey, sValues[which]);
                if (sNameKey != null) {
                    editor.putString(sNameKey, sNames[which]);
                }
                // commit writes synchronously, so showSettings below reads the new values.
                editor.commit();
                showSettings();
            }
        });
        // Kept in the field so that later code can refer to the dialog that is open.
        alertDialog = alB.create();
        alertDialog.show();
    }

    private void popUpPassword() {
        View set_view = LayoutInflater.from(Settings.this).inflate(R.layout.pop_up_edit_book_name, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(Settings.this);
        alB.setView(set_view);
        TextView tv_puebn = set_view.findViewById(R.id.tv_puebn);
        tv_puebn.setText("Password :");
        setTextViewSize(tv_puebn);
        final EditText et_puebn = set_view.findViewById(R.id.et_puebn);
        et_puebn.setHint("Password");
        // Masks the typed characters as a password.
        et_puebn.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setTextViewSize(et_puebn);
        Button btCancel_puebn = set_view.findViewById(R.id.btCancel_puebn);
        Button btOk_puebn = set_view.findViewById(R.id.btOk_puebn);
        btCancel_puebn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btOk_puebn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry shows a toast and leaves the dialog open.
                if (et_puebn.getText().toString().isEmpty()) {
                    Toast.makeText(Settings.this, "Fill password", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("Password", et_puebn.getText().toString());
                    // The flag is raised only together with a non-empty password.
                    editor.putInt("Password enable", 1);
                    editor.commit();
                    alertDialog.dismiss();
                    showSettings();
                }
            }
        });
        String sColourNow = sharedpreferences.getString("Colour", "#00574B");
        btCancel_puebn.setBackgroundColor(Color.parseColor(sColourNow));
        btOk_puebn.setBackgroundColor(Color.parseColor(sColourNow));
        // Assigned before show, so the Cancel and OK handlers dismiss this dialog.
        alertDialog = alB.create();
        alertDialog.show();
    }


    /**
     * Same width-based sizing as in SearchActivity. The sp value is the screen width in pixels
     * divided by 60, 54, 48, 42 or 36, from smallest to largest setting.
     */
    private void setTextViewSize(TextView tvName) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 60);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 54);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        else//normal
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
    }

}
