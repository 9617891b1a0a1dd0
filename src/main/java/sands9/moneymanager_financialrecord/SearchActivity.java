/*
 * Filters the current book's transactions, which are stored as indexed SharedPreferences entries,
 * and lists the matches newest first. onCreate wires the form, and the type, period and category
 * pickers write the fields that search() reads. Each result row opens DetailTransaction with the
 * whole form state in extras. When the activity is started again with "from detail" set to 1,
 * onCreate restores that state and reruns search(). getMoneyFormat, changeCommaToDot and
 * getDateMonthYear turn the stored amount and date strings into display text and numeric keys.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Finds the current book's transactions by amount, type, note, period and category.
 */
public class SearchActivity extends Activity {

    /**
     * Same preference file name Settings writes, so both screens read and write one store.
     */
    public static final String mypreference = "mypref";

    SharedPreferences sharedpreferences;
    /**
     * Prefixes every per-book key, so for book 2 the transaction count is read from "2Jumlah
     * Transaksi".
     */
    int book_id;
    String sCurrencySymbol;
    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1500.50 becomes
     * "1500.5". Digit grouping is added later by getMoneyFormat.
     */
    DecimalFormat df;
    EditText etInputJumlah1_SA, etInputJumlah2_SA, etKeterangan_SA;
    TextView tvTipe_SA, tvPeriode_SA, tvKategori_SA;
    // period of the search; null while it runs over all time
    String tanggal1, bulan1, tahun1, tanggal2, bulan2, tahun2;
    /**
     * An empty array means no category filter. It is reset to empty whenever the type changes.
     */
    String[] sArrayKategori = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Falls back to book 1 when no book has been chosen yet.
        book_id = sharedpreferences.getInt("book_id", 1);
        // The symbol is stored per book and ends with a space so it sits apart from the amount in
        // result rows.
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        df = new DecimalFormat("#.##");

        findViewById(R.id.ibBack_SA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        etInputJumlah1_SA = findViewById(R.id.etInputJumlah1_SA);
        etInputJumlah2_SA = findViewById(R.id.etInputJumlah2_SA);
        etKeterangan_SA = findViewById(R.id.etKeterangan_SA);
        tvTipe_SA = findViewById(R.id.tvTipe_SA);
        tvTipe_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });
        tvPeriode_SA = findViewById(R.id.tvPeriode_SA);
        tvPeriode_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPeriode(v);
            }
        });
        tvKategori_SA = findViewById(R.id.tvKategori_SA);
        tvKategori_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpKategori();
            }
        });
        Button btSearch_SA = findViewById(R.id.btSearch_SA);
        btSearch_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Button extends TextView, so the search button is sized by the same text-size preference
        // as the inputs.
        for (TextView tv : new TextView[]{etInputJumlah1_SA, etInputJumlah2_SA, etKeterangan_SA, tvTipe_SA, tvPeriode_SA, tvKategori_SA, btSearch_SA}) {
            setTextViewSize(tv);
        }

        //back from a result: the same search again
        if (getIntent().getIntExtra("from detail", 0) == 1) {
            // These keys match the extras written in searchToDetailTransaction. The views must
            // already be looked up above, because search() reads them.
            etInputJumlah1_SA.setText(getIntent().getStringExtra("etInputJumlah1_SA"));
            etInputJumlah2_SA.setText(getIntent().getStringExtra("etInputJumlah2_SA"));
            tvTipe_SA.setText(getIntent().getStringExtra("tvTipe_SA"));
            etKeterangan_SA.setText(getIntent().getStringExtra("etKeterangan_SA"));
            tvPeriode_SA.setText(getIntent().getStringExtra("tvPeriode_SA"));
            tanggal1 = getIntent().getStringExtra("tanggal1");
            bulan1 = getIntent().getStringExtra("bulan1");
            tahun1 = getIntent().getStringExtra("tahun1");
            tanggal2 = getIntent().getStringExtra("tanggal2");
            bulan2 = getIntent().getStringExtra("bulan2");
            tahun2 = getIntent().getStringExtra("tahun2");
            tvKategori_SA.setText(getIntent().getStringExtra("tvKategori_SA"));
            sArrayKategori = getIntent().getStringArrayExtra("sArrayKategori");
            // Runs only after every field is restored, so the list matches the form the user left.
            search();
        }

        //tema---------------------------------------------------------------------------------
        String sColour = sharedpreferences.getString("Colour", "#00574B");
        // The header, back button, search button and status bar all take the colour hex stored by
        // Settings under "Colour".
        findViewById(R.id.rlHeader_SA).setBackgroundColor(Color.parseColor(sColour));
        findViewById(R.id.ibBack_SA).setBackgroundColor(Color.parseColor(sColour));
        findViewById(R.id.tvHeader_SA).setBackgroundColor(Color.parseColor(sColour));
        btSearch_SA.setBackgroundColor(Color.parseColor(sColour));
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

    private void toMain() {
        Intent main = new Intent(SearchActivity.this, MainActivity.class);
        // "Pass" is forwarded only while the password is enabled. When the incoming intent lacks
        // it, 1 is sent.
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            main.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(main);
    }

    private void menuTipe(View v) {
        PopupMenu popupMenu = new PopupMenu(SearchActivity.this, v);
        popupMenu.getMenu().add("All");
        popupMenu.getMenu().add("Income");
        popupMenu.getMenu().add("Expenses");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                //the chosen categories belong to the old type
                tvTipe_SA.setText(menuItem.getTitle());
                // Stored categories are tied to the old type, so changing the type clears them and
                // shows "All".
                sArrayKategori = new String[0];
                tvKategori_SA.setText("All");
                return true;
            }
        });
        popupMenu.show();
    }

    private void menuPeriode(View v) {
        PopupMenu popupMenu = new PopupMenu(SearchActivity.this, v);
        popupMenu.getMenu().add("All time");
        popupMenu.getMenu().add("Choose period");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().toString().equals("All time")) {
                    // All six are nulled together. search() tests only tahun1 for null and then
                    // reads all six.
                    tanggal1 = bulan1 = tahun1 = tanggal2 = bulan2 = tahun2 = null;
                    tvPeriode_SA.setText("All time");
                } else {
                    pickPeriod();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    //start date, then end date
    private void pickPeriod() {
        // The first dialog opens on today's date and the second opens on the chosen start date.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(SearchActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year1, final int month1, final int dayOfMonth1) {
                new DatePickerDialog(SearchActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year2, int month2, int dayOfMonth2) {
                        // The fields change only after the end date is picked, so cancelling the
                        // second dialog keeps the previous period.
                        tanggal1 = String.valueOf(dayOfMonth1);
                        // DatePicker months are 0-based, so March arrives as 2 and is stored as
                        // "3".
                        bulan1 = String.valueOf(month1 + 1);
                        tahun1 = String.valueOf(year1);
                        tanggal2 = String.valueOf(dayOfMonth2);
                        bulan2 = String.valueOf(month2 + 1);
                        tahun2 = String.valueOf(year2);
                        tvPeriode_SA.setText(getPeriodDate(tanggal1, bulan1, tahun1) + " - " + getPeriodDate(tanggal2, bulan2, tahun2));
                    }
                }, year1, month1, dayOfMonth1).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String getPeriodDate(String tanggal, String bulan, String tahun) {
        // Zero-pads each part, so ("5", "3", "2021") gives "05/03/2021".
        return String.format(Locale.US, "%02d/%02d/%04d", Integer.valueOf(tanggal), Integer.valueOf(bulan), Integer.valueOf(tahun));
    }

    /**
     * Builds a yyyymmdd integer whose numeric order is calendar order: "05/03/2021" gives
     * 2021*10000 + 3*100 + 5 = 20210305.
     */
    private int getDateKey(String sDate) {
        int[] iDateMonthYear = getDateMonthYear(sDate);
        return iDateMonthYear[2] * 10000 + iDateMonthYear[1] * 100 + iDateMonthYear[0];
    }

    //categories of the chosen type, both types for All
    private void popUpKategori() {
        // Collects category names from the keys "Jlh Kategori <kind>" (the count) and "Kategori
        // <kind><n>", where n runs from 1 to that count.
        ArrayList<String> sKategori = new ArrayList<>();
        String sTipe = tvTipe_SA.getText().toString();
        for (String sJenis : new String[]{"Pengeluaran", "Pemasukan"}) {
            // "Pemasukan" entries pair with the type "Income" and "Pengeluaran" entries with
            // "Expenses". "All" gathers both lists.
            if (sTipe.equals("All") || sTipe.equals(sJenis.equals("Pemasukan") ? "Income" : "Expenses")) {
                int jlh = sharedpreferences.getInt("Jlh Kategori " + sJenis, 0);
                for (int n = 1; n <= jlh; n++) {
                    String sName = sharedpreferences.getString("Kategori " + sJenis + n, "");
                    // A name present in both lists appears once, so it shows as one checkbox.
                    if (!sKategori.contains(sName)) {
                        sKategori.add(sName);
                    }
                }
            }
        }
        final String[] sItems = sKategori.toArray(new String[0]);
        final boolean[] bChecked = new boolean[sItems.length];
        for (int i = 0; i < sItems.length; i++) {
            // Pre-checks the names already chosen, so reopening the dialog shows the current
            // selection.
            bChecked[i] = Arrays.asList(sArrayKategori).contains(sItems[i]);
        }
        AlertDialog.Builder alB = new AlertDialog.Builder(SearchActivity.this);
        alB.setTitle("Category");
        alB.setMultiChoiceItems(sItems, bChecked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Updates the array in place. The OK handler reads it later, so toggles only count
                // once OK is pressed.
                bChecked[which] = isChecked;
            }
        });
        alB.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<String> sChosen = new ArrayList<>();
                for (int i = 0; i < sItems.length; i++) {
                    if (bChecked[i]) {
                        sChosen.add(sItems[i]);
                    }
                }
                // Checking nothing clears the filter and shows "All". Dismissing the dialog
                // without OK leaves the earlier choice unchanged.
                sArrayKategori = sChosen.toArray(new String[0]);
                tvKategori_SA.setText(sChosen.isEmpty() ? "All" : TextUtils.join(", ", sChosen));
            }
        });
        alB.create().show();
    }

    /**
     * Scans transaction indexes 0 to count−1 under the current book. A row is kept only if every
     * active filter passes, then the kept rows are sorted and rebuilt as clickable views.
     */
    private void search() {
        String sJumlah1 = etInputJumlah1_SA.getText().toString();
        String sJumlah2 = etInputJumlah2_SA.getText().toString();
        String sTipe = tvTipe_SA.getText().toString();
        String sKeterangan = etKeterangan_SA.getText().toString().toLowerCase();
        ArrayList<Integer> found = new ArrayList<>();
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        for (int i = 0; i < jlhTransaksi; i++) {
            // The amount is stored as a string. Double.valueOf throws NumberFormatException on
            // text that is not numeric, and the same holds for the two bound fields below.
            Double dJumlah = Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
            // The stored date must be "dd/mm/yyyy" with at least 10 characters. getDateMonthYear
            // throws on shorter text, including the "" default.
            int iDate = getDateKey(sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, ""));
            // Amount bounds and period ends are inclusive, and an empty bound is skipped. The note
            // test lowercases both sides, so an empty note field matches every row. If the start
            // date is later than the end date, no row can pass the period test.
            if ((sJumlah1.isEmpty() || dJumlah >= Double.valueOf(sJumlah1))
                    && (sJumlah2.isEmpty() || dJumlah <= Double.valueOf(sJumlah2))
                    && (sTipe.equals("All") || sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "").equals(sTipe))
                    && sharedpreferences.getString(book_id + "Keterangan Transaksi" + i, "").toLowerCase().contains(sKeterangan)
                    && (tahun1 == null || (iDate >= Integer.valueOf(tahun1) * 10000 + Integer.valueOf(bulan1) * 100 + Integer.valueOf(tanggal1)
                    && iDate <= Integer.valueOf(tahun2) * 10000 + Integer.valueOf(bulan2) * 100 + Integer.valueOf(tanggal2)))
                    && (sArrayKategori.length == 0 || Arrays.asList(sArrayKategori).contains(sharedpreferences.getString(book_id + "Kategori Transaksi" + i, "")))) {
                found.add(i);
            }
        }
        //newest first
        Collections.sort(found, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                // Subtracting the two keys in b-minus-a order sorts later dates first. Keys stay
                // near 10^8, so the difference cannot overflow an int.
                int iCompare = getDateKey(sharedpreferences.getString(book_id + "Tanggal Transaksi" + b, ""))
                        - getDateKey(sharedpreferences.getString(book_id + "Tanggal Transaksi" + a, ""));
                // For the same date, the higher index comes first.
                return iCompare != 0 ? iCompare : b - a;
            }
        });

        TextView tvHasil_SA = findViewById(R.id.tvHasil_SA);
        setTextViewSize(tvHasil_SA);
        tvHasil_SA.setText(found.isEmpty() ? "No transaction found" : found.size() + " transaction(s) found");
        LinearLayout llHasil_SA = findViewById(R.id.llHasil_SA);
        // Clears the previous results so repeated searches do not stack rows.
        llHasil_SA.removeAllViews();
        for (final int i : found) {
            final String sDate = sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "");
            LinearLayout llTransaction = new LinearLayout(SearchActivity.this);
            llTransaction.setOrientation(LinearLayout.HORIZONTAL);
            // Each of the four columns gets weight 1 and width 0, so date, category, note and
            // amount each take a quarter of the row.
            llTransaction.setWeightSum(4f);
            llTransaction.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
            // The amount passes through df (two decimals), then changeCommaToDot (in case the
            // default locale formats with a comma), then getMoneyFormat (grouping per the
            // separator setting).
            String[] sTexts = {sDate, sharedpreferences.getString(book_id + "Kategori Transaksi" + i, ""),
                    sharedpreferences.getString(book_id + "Keterangan Transaksi" + i, ""),
                    sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0")))))};
            for (int t = 0; t < sTexts.length; t++) {
                TextView tv = new TextView(SearchActivity.this);
                setTextViewSize(tv);
                tv.setText(sTexts[t]);
                tv.setTextColor(t == 1 ? Color.DKGRAY : Color.BLACK);
                if (t == 3) {
                    // The amount shows green only for the exact type "Income". Any other stored
                    // type shows red.
                    boolean bIncome = sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "").equals("Income");
                    tv.setTextColor(Color.parseColor(bIncome ? "#008800" : "#880000"));
                }
                tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                llTransaction.addView(tv);
            }
            llTransaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own index and date, so a click opens that transaction.
                    searchToDetailTransaction(sDate, i);
                }
            });
            llHasil_SA.addView(llTransaction);
        }
    }

    /**
     * Passes the transaction's date and index, plus every form field under the same keys onCreate
     * restores from, so the search can be rebuilt on return.
     */
    private void searchToDetailTransaction(String sDate, int index) {
        Intent detailTransaction = new Intent(SearchActivity.this, DetailTransaction.class);
        detailTransaction.putExtra("date", sDate);
        detailTransaction.putExtra("index", index);
        detailTransaction.putExtra("from search", 1);
        detailTransaction.putExtra("etInputJumlah1_SA", etInputJumlah1_SA.getText().toString());
        detailTransaction.putExtra("etInputJumlah2_SA", etInputJumlah2_SA.getText().toString());
        detailTransaction.putExtra("tvTipe_SA", tvTipe_SA.getText().toString());
        detailTransaction.putExtra("etKeterangan_SA", etKeterangan_SA.getText().toString());
        detailTransaction.putExtra("tvPeriode_SA", tvPeriode_SA.getText().toString());
        detailTransaction.putExtra("tanggal1", tanggal1);
        detailTransaction.putExtra("bulan1", bulan1);
        detailTransaction.putExtra("tahun1", tahun1);
        detailTransaction.putExtra("tanggal2", tanggal2);
        detailTransaction.putExtra("bulan2", bulan2);
        detailTransaction.putExtra("tahun2", tahun2);
        detailTransaction.putExtra("tvKategori_SA", tvKategori_SA.getText().toString());
        detailTransaction.putExtra("sArrayKategori", sArrayKategori);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            detailTransaction.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(detailTransaction);
    }

    private int dp_to_int(int dp) {
        Resources r = getResources();
        // Converts dp to pixels using screen density, so 3 dp on a density-2.0 screen becomes 6
        // px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }


    /**
     * Text size scales with screen width in pixels using integer division. On a 1080-pixel-wide
     * screen, the default divisor of 48 gives 22 sp, "Sangat Kecil" uses /60 for 18 sp, and
     * "Sangat Besar" uses /36 for 30 sp.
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
     * Reads fixed positions: day from characters 0–1, month from 3–4 and year from 6–9. Characters
     * 2 and 5 are skipped as separators, so "05/03/2021" gives {5, 3, 2021}.
     */
    private static int[] getDateMonthYear(String sDate) {
        char caDate0[] = {sDate.charAt(0), sDate.charAt(1)};
        String sDay = String.valueOf(caDate0);
        int iDay = Integer.valueOf(sDay);

        caDate0[0] = sDate.charAt(3);
        caDate0[1] = sDate.charAt(4);
        String sMonth = String.valueOf(caDate0);
        int iMonth = Integer.valueOf(sMonth);

        char caDate1[] = {sDate.charAt(6), sDate.charAt(7), sDate.charAt(8), sDate.charAt(9)};
        String sYear = String.valueOf(caDate1);
        int iYear = Integer.valueOf(sYear);

        return new int[]{iDay, iMonth, iYear};
    }


    /**
     * Groups the integer part in threes and keeps the decimals, with the separators chosen by the
     * "Decimal Separator" preference. Expects a dot as the decimal mark in the input.
     */
    public String getMoneyFormat(String sAngka) {
        String sSep = sharedpreferences.getString("Decimal Separator", "Period (1,234,567.89)");
        String sMoneyFormat = "";
        if (sSep.equals("Comma (1.234.567,89)")) {
            boolean bApakahAdaTitik = false;
            int iTitik = 0;
            // Scans the whole string, so if there is more than one dot the last one wins.
            for (int i = 0; i < sAngka.length(); i++) {
                if (sAngka.charAt(i) == '.') {
                    bApakahAdaTitik = true;
                    iTitik = i;
                }
            }
            //create formated value
            String sSebelumKoma1 = "";
            if (bApakahAdaTitik == false) {
                // Walks the digits from right to left, appending a separator after every third
                // one. The i >= 0 check stops a leading separator, so "123456" becomes "654.321"
                // here rather than ending in ".".
                int i = sAngka.length() - 1;//index huruf
                int iDigit = 0;
                do {
                    sSebelumKoma1 += sAngka.charAt(i--);
                    iDigit++;
                    if (iDigit % 3 == 0 && i >= 0) {
                        sSebelumKoma1 += ".";
                    }
                } while (iDigit < sAngka.length());
            } else {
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

            // The built string is reversed, so reversing it back gives, for example, "1.234.567"
            // from input "1234567".
            String sReverse = "";
            for (int p = sSebelumKoma1.length() - 1; p >= 0; p--) {
                sReverse += sSebelumKoma1.charAt(p);
            }
            sMoneyFormat = sReverse;

            //create value after coma
            if (bApakahAdaTitik == true) {
                // Appends the digits after the dot behind a comma, so "1234567.89" ends as
                // "1.234.567,89".
                sMoneyFormat += ",";
                for (int a = iTitik + 1; a < sAngka.length(); a++) {
                    sMoneyFormat += sAngka.charAt(a);
                }
            }
        } else {//period
            // Same walk as the comma branch with the marks swapped: "1234567.89" becomes
            // "1,234,567.89".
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
     * Returns the input unchanged when it has no comma. Otherwise every comma becomes a dot, so
     * "1234,5" becomes "1234.5".
     */
    private static String changeCommaToDot(String sNumber) {
        boolean bKoma0 = false;
        for (int kk0 = 0; kk0 < sNumber.length(); kk0++) {
            if (sNumber.charAt(kk0) == ',') {
                // Pushes the counter past the end to leave the scan after the first comma is
                // found.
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
