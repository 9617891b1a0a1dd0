/*
 * Builds horizontal bar charts from the transactions saved in the shared preference file. For the
 * book whose id is stored under "book_id", createChart runs twice, once for expenses and once for
 * income. Each run sums every stored slot of that type per category, sorts the categories by
 * total, and appends a heading, a label and a weighted bar per category to one vertical layout.
 * Amounts pass through df, then changeCommaToDot, then getMoneyFormat, so the grouping and decimal
 * marks follow the "Decimal Separator" setting. Text sizes and the header colour come from the
 * same preferences.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The current book's total of each category, expenses and income apart, each drawn as a bar as
 * long as its share of that type's total.
 */
public class Chart extends Activity {

    /**
     * Name of the preference file read here; Report opens the same name, so both screens see one
     * set of book and transaction keys.
     */
    public static final String mypreference = "mypref";

    SharedPreferences sharedpreferences;
    /**
     * Id of the current book; every per-book key is this number with a label appended, so book 2's
     * transaction count is read from "2Jumlah Transaksi". Without a stored selection, book 1 is
     * shown.
     */
    int book_id;
    /**
     * Currency symbol of the current book followed by one space, ready to be put in front of a
     * formatted amount.
     */
    String sCurrencySymbol;
    /**
     * Writes at most two fraction digits, with no grouping and no trailing zeros: 12.50 becomes
     * "12.5" and 12.0 becomes "12". Its decimal mark follows the default locale, which is why its
     * output goes through changeCommaToDot.
     */
    DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        book_id = sharedpreferences.getInt("book_id", 1);
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        df = new DecimalFormat("#.##");

        ImageButton ibBack_CA = findViewById(R.id.ibBack_CA);
        ibBack_CA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });

        LinearLayout llChart_CA = findViewById(R.id.llChart_CA);
        // The expense chart is built first, so it sits above the income chart; both calls append
        // to the same layout.
        createChart(llChart_CA, "Expenses", "#880000");
        createChart(llChart_CA, "Income", "#008800");

        //tema---------------------------------------------------------------------------------
        String sColour = sharedpreferences.getString("Colour", "#00574B");
        // The stored theme colour must be a string Color.parseColor accepts, like the "#00574B"
        // default.
        findViewById(R.id.rlHeader_CA).setBackgroundColor(Color.parseColor(sColour));
        ibBack_CA.setBackgroundColor(Color.parseColor(sColour));
        findViewById(R.id.tvHeader_CA).setBackgroundColor(Color.parseColor(sColour));
        // Window.setStatusBarColor exists only from Lollipop on, so older versions keep their own
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sColour));
        }
    }

    @Override
    public void onBackPressed() {
        toMain();
    }

    /**
     * Serves both the back button and the back key. When "Password enable" is 1, the "Pass" value
     * this screen was started with is forwarded, with 1 if it was absent.
     */
    private void toMain() {
        Intent main = new Intent(Chart.this, MainActivity.class);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            main.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(main);
    }

    /**
     * sTipe selects the slots: "Income" takes slots typed exactly "Income", and any other value
     * takes all remaining slots, so a slot with a missing or unknown type counts as an expense.
     * sBarColour must be parseable by Color.parseColor.
     */
    private void createChart(LinearLayout llChart, String sTipe, String sBarColour) {
        //total of each category of this type, largest first
        ArrayList<String> sKategori = new ArrayList<>();
        ArrayList<Double> dJumlah = new ArrayList<>();
        Double dTotal = 0.0;
        // Slots run from 0 to the stored count minus one. With no count stored the loop does not
        // run, and only the heading and the empty message appear.
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        for (int i = 0; i < jlhTransaksi; i++) {
            boolean bIncome = sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "").equals("Income");
            if (bIncome == sTipe.equals("Income")) {
                String sName = sharedpreferences.getString(book_id + "Kategori Transaksi" + i, "");
                // Amounts are stored as strings; a missing amount reads as "0" and adds nothing.
                Double dValue = Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
                // sKategori and dJumlah are parallel lists: index k of one names the category
                // whose running total sits at index k of the other. A new category is appended and
                // a repeated one adds to its total, so Food 20 then Food 30 leaves one entry of
                // 50.
                int k = sKategori.indexOf(sName);
                if (k < 0) {
                    sKategori.add(sName);
                    dJumlah.add(dValue);
                } else {
                    dJumlah.set(k, dJumlah.get(k) + dValue);
                }
                dTotal += dValue;
            }
        }
        // Descending exchange sort: every later total larger than the one at k is swapped into k,
        // and its category name moves with it so both lists stay aligned. Totals 20, 50, 30 end as
        // 50, 30, 20.
        for (int k = 0; k < dJumlah.size(); k++) {
            for (int m = k + 1; m < dJumlah.size(); m++) {
                if (dJumlah.get(m) > dJumlah.get(k)) {
                    Double dTmp = dJumlah.get(k);
                    dJumlah.set(k, dJumlah.get(m));
                    dJumlah.set(m, dTmp);
                    String sTmp = sKategori.get(k);
                    sKategori.set(k, sKategori.get(m));
                    sKategori.set(m, sTmp);
                }
            }
        }

        TextView tvTipe = new TextView(Chart.this);
        setTextViewSize17(tvTipe);
        tvTipe.setTextColor(Color.BLACK);
        tvTipe.setPadding(0, dp_to_int(10), 0, dp_to_int(5));
        // The heading shows the sum over all charted slots, which equals the sum of the category
        // totals listed under it.
        tvTipe.setText(sTipe + " : " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dTotal))));
        llChart.addView(tvTipe);
        // The grey message appears only when no slot matched; the loop that follows then adds
        // nothing.
        if (sKategori.isEmpty()) {
            TextView tvEmpty = new TextView(Chart.this);
            setTextViewSize(tvEmpty);
            tvEmpty.setTextColor(Color.DKGRAY);
            tvEmpty.setText("No " + sTipe.toLowerCase() + " recorded");
            llChart.addView(tvEmpty);
        }
        for (int k = 0; k < sKategori.size(); k++) {
            // Share of the type's total in percent: 250 out of 1000 gives 25.0, shown as "(25%)"
            // and used as the bar weight.
            float fPersen = (float) (dJumlah.get(k) / dTotal * 100);
            TextView tvKategori = new TextView(Chart.this);
            setTextViewSize(tvKategori);
            tvKategori.setTextColor(Color.BLACK);
            tvKategori.setPadding(0, dp_to_int(5), 0, 0);
            tvKategori.setText(sKategori.get(k) + " : " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dJumlah.get(k))))
                    + " (" + changeCommaToDot(df.format(fPersen)) + "%)");
            llChart.addView(tvKategori);
            //bar: coloured part weighted by the share, the rest left empty
            LinearLayout llBar = new LinearLayout(Chart.this);
            llBar.setOrientation(LinearLayout.HORIZONTAL);
            // A weight sum fixed at 100 and a zero-width child weighted by fPersen give the
            // coloured part fPersen percent of the row; a 25 percent share colours a quarter of
            // the width.
            llBar.setWeightSum(100f);
            llBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp_to_int(15)));
            LinearLayout llValue = new LinearLayout(Chart.this);
            llValue.setBackgroundColor(Color.parseColor(sBarColour));
            llValue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, fPersen));
            llBar.addView(llValue);
            llChart.addView(llBar);
        }
    }

    /**
     * Converts dp to whole pixels for the display density, rounding to nearest: 15 dp at density
     * 2.0 is 30 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }


    /**
     * Sets the size in sp to the screen width in pixels divided by 60, 54, 48, 42 or 36 for the
     * "Ukuran Teks" choices from smallest to largest. "Normal" and any unknown value use 48.
     * Integer division truncates, so a 1080 px wide screen gives 22 sp for normal text.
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


    /**
     * Heading variant of setTextViewSize, one step larger for each setting: the divisors run 54,
     * 48, 42, 36 and 30, so normal text on a 1080 px screen is 1080 / 42 = 25 sp.
     */
    private void setTextViewSize17(TextView tvName) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 54);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        else//normal
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
    }

    /**
     * Adds grouping marks to a plain number string whose decimal mark is '.', which
     * changeCommaToDot guarantees for df output. "1234567.89" becomes "1,234,567.89" by default,
     * or "1.234.567,89" when "Decimal Separator" holds the comma choice.
     */
    public String getMoneyFormat(String sAngka) {
        String sSep = sharedpreferences.getString("Decimal Separator", "Period (1,234,567.89)");
        String sMoneyFormat = "";
        if (sSep.equals("Comma (1.234.567,89)")) {
            boolean bApakahAdaTitik = false;
            int iTitik = 0;
            for (int i = 0; i < sAngka.length(); i++) {
                // There is no break, so iTitik ends at the last '.'; df output holds at most one.
                if (sAngka.charAt(i) == '.') {
                    bApakahAdaTitik = true;
                    iTitik = i;
                }
            }
            //create formated value
            String sSebelumKoma1 = "";
            if (bApakahAdaTitik == false) {
                int i = sAngka.length() - 1;//index huruf
                int iDigit = 0;
                // The do-while copies at least one character. A mark is added after every third
                // digit only while i still points at a digit, so "123456" collects as "654.321"
                // with no mark at its end.
                do {
                    sSebelumKoma1 += sAngka.charAt(i--);
                    iDigit++;
                    if (iDigit % 3 == 0 && i >= 0) {
                        sSebelumKoma1 += ".";
                    }
                } while (iDigit < sAngka.length());
            } else {
                // With a fraction, only the iTitik characters before the '.' are grouped; the
                // fraction is copied unchanged further down.
                int i = iTitik - 1;//index huruf
                int iDigit = 0;
                do {
                    sSebelumKoma1 += sAngka.charAt(i--);
                    iDigit++;
                    if (iDigit % 3 == 0 && i >= 0) {
                        sSebelumKoma1 += ".";
                    }
                } while (iDigit < iTitik);
            }

            // The digits were collected backwards, so reversing restores their order: "765.432.1"
            // becomes "1.234.567".
            String sReverse = "";
            for (int p = sSebelumKoma1.length() - 1; p >= 0; p--) {
                sReverse += sSebelumKoma1.charAt(p);
            }
            sMoneyFormat = sReverse;

            //create value after coma
            if (bApakahAdaTitik == true) {
                sMoneyFormat += ",";
                for (int a = iTitik + 1; a < sAngka.length(); a++) {
                    sMoneyFormat += sAngka.charAt(a);
                }
            }
        } else {//period
            // Same steps as the comma branch with the marks exchanged: ',' between groups and '.'
            // before the fraction.
            boolean bApakahAdaTitik = false;
            int iTitik = 0;
            for (int i = 0; i < sAngka.length(); i++) {
                if (sAngka.charAt(i) == '.') {
                    bApakahAdaTitik = true;
                    iTitik = i;
                }
            }
            //create formated value
            String sSebelumKoma1 = "";
            if (bApakahAdaTitik == false) {
                int i2 = sAngka.length() - 1;//index huruf
                int iDigit2 = 0;
                do {
                    sSebelumKoma1 += sAngka.charAt(i2--);
                    iDigit2++;
                    if (iDigit2 % 3 == 0 && i2 >= 0) {
                        sSebelumKoma1 += ",";
                    }
                } while (iDigit2 < sAngka.length());
            } else {
                int i2 = iTitik - 1;//index huruf
                int iDigit2 = 0;
                do {
                    sSebelumKoma1 += sAngka.charAt(i2--);
                    iDigit2++;
                    if (iDigit2 % 3 == 0 && i2 >= 0) {
                        sSebelumKoma1 += ",";
                    }
                } while (iDigit2 < iTitik);
            }

            String sReverse22 = "";
            for (int p2 = sSebelumKoma1.length() - 1; p2 >= 0; p2--) {
                sReverse22 += sSebelumKoma1.charAt(p2);
            }

            sMoneyFormat = sReverse22;

            //create value after coma
            if (bApakahAdaTitik == true) {
                sMoneyFormat += ".";
                for (int a2 = iTitik + 1; a2 < sAngka.length(); a2++) {
                    sMoneyFormat += sAngka.charAt(a2);
                }
            }
        }
        return sMoneyFormat;
    }

    /**
     * Turns every ',' into '.', so a df result such as "12,5" becomes "12.5" for getMoneyFormat.
     * Setting kk0 past the end stops the first loop at the first comma, and a string without
     * commas is returned as it is.
     */
    private static String changeCommaToDot(String sNumber) {
        boolean bKoma0 = false;
        for (int kk0 = 0; kk0 < sNumber.length(); kk0++) {
            if (sNumber.charAt(kk0) == ',') {
                kk0 = sNumber.length() + 1;
                bKoma0 = true;
            }
        }
        String sNumber2 = "";
        if (bKoma0 == true) {
            for (int kk0 = 0; kk0 < sNumber.length(); kk0++) {
                char cNumber2 = sNumber.charAt(kk0);
                if (cNumber2 == ',') {
                    sNumber2 += ".";
                } else {
                    sNumber2 += sNumber.charAt(kk0);
                }
            }
        }
        if (bKoma0 == true) {
            return sNumber2;
        } else {
            return sNumber;
        }
    }

}
