/*
 * Shows and exports a summary of the current book's transactions between two chosen dates. The
 * period lives in six string fields that onCreate fills from the starting intent or from defaults.
 * getPeriodTransactions turns these fields into a date-sorted list of matching slots; createReport
 * builds totals, day rows and top-five lists from that list, and createPdf writes it into a file.
 * Each date picker updates its three fields and calls createReport again, and each clickable row
 * hands the period to the next screen through putPeriod. The PDF is written only once the storage
 * permission is held, either at once or from onRequestPermissionsResult.
 */
package sands9.moneymanager_financialrecord;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Income, expenses and balance of the current book over a period, the days of that period with
 * their totals, its five largest expenses and incomes, and the same report as a PDF.
 */
public class Report extends Activity {

    /**
     * Preference file name shared with Chart; every book and transaction value shown here is read
     * from it.
     */
    public static final String mypreference = "mypref";
    // PDF page layout; PageStamper places the page number inside these margins
    public static float publicFontSize = 10;
    public static float marginRight = 36;
    public static float marginBottom = 36;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult to tell this
     * request from others.
     */
    public final int STORAGE_WRITE_PERMISSION_PDF = 3;

    SharedPreferences sharedpreferences;
    int book_id;
    String sCurrencySymbol;
    DecimalFormat df;
    /**
     * Day, month and year of the period's start and end, as unpadded decimal strings such as "1",
     * parsed with Integer.valueOf wherever a number is needed. firstYearOfTransaction holds the
     * earliest year among the stored transactions.
     */
    String tanggal1, bulan1, tahun1, tanggal2, bulan2, tahun2, firstYearOfTransaction;
    /**
     * Kept as fields because createReport rewrites their text after every date choice.
     */
    TextView tvTanggal1_RA, tvTanggal2_RA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        book_id = sharedpreferences.getInt("book_id", 1);
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        df = new DecimalFormat("#.##");

        //period: restored from the screen that sent it back, else the first year of transactions until today
        Calendar c = Calendar.getInstance();
        // Starts at the current year, so with no transactions the default period begins on 1
        // January of this year. Every stored date must follow the fixed layout that
        // getDateMonthYear reads.
        firstYearOfTransaction = String.valueOf(c.get(Calendar.YEAR));
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        for (int i = 0; i < jlhTransaksi; i++) {
            int iYear = getDateMonthYear(sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, ""))[2];
            if (iYear < Integer.valueOf(firstYearOfTransaction)) {
                firstYearOfTransaction = String.valueOf(iYear);
            }
        }
        // Only "tanggal1" is checked, so a sender must supply all six period extras together.
        if (getIntent().getStringExtra("tanggal1") != null) {
            tanggal1 = getIntent().getStringExtra("tanggal1");
            bulan1 = getIntent().getStringExtra("bulan1");
            tahun1 = getIntent().getStringExtra("tahun1");
            tanggal2 = getIntent().getStringExtra("tanggal2");
            bulan2 = getIntent().getStringExtra("bulan2");
            tahun2 = getIntent().getStringExtra("tahun2");
        } else {
            // Default period: 1 January of the earliest transaction year up to today.
            // Calendar.MONTH counts from 0, hence the + 1.
            tanggal1 = "1";
            bulan1 = "1";
            tahun1 = firstYearOfTransaction;
            tanggal2 = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            bulan2 = String.valueOf(c.get(Calendar.MONTH) + 1);
            tahun2 = String.valueOf(c.get(Calendar.YEAR));
        }

        ImageButton ibBack_RA = findViewById(R.id.ibBack_RA);
        ibBack_RA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });

        TextView tvHeader_RA = findViewById(R.id.tvHeader_RA);
        Button btPdf_RA = findViewById(R.id.btPdf_RA);
        setTextViewSize(btPdf_RA);
        btPdf_RA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write access the permission is requested and the export waits for
                // onRequestPermissionsResult; with access the PDF is written straight away.
                if (ActivityCompat.checkSelfPermission(Report.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Report.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_WRITE_PERMISSION_PDF);
                } else {
                    createPdf();
                }
            }
        });

        tvTanggal1_RA = findViewById(R.id.tvTanggal1_RA);
        setTextViewSize(tvTanggal1_RA);
        tvTanggal1_RA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerDialog counts months from 0, so the stored month is lowered by one
                // when the dialog opens and raised by one when a date is chosen. Nothing keeps the
                // start before the end: a start after the end matches no slot, leaving zero totals
                // and empty lists.
                new DatePickerDialog(Report.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tanggal1 = String.valueOf(dayOfMonth);
                        bulan1 = String.valueOf(month + 1);
                        tahun1 = String.valueOf(year);
                        createReport();
                    }
                }, Integer.valueOf(tahun1), Integer.valueOf(bulan1) - 1, Integer.valueOf(tanggal1)).show();
            }
        });
        tvTanggal2_RA = findViewById(R.id.tvTanggal2_RA);
        setTextViewSize(tvTanggal2_RA);
        tvTanggal2_RA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(Report.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tanggal2 = String.valueOf(dayOfMonth);
                        bulan2 = String.valueOf(month + 1);
                        tahun2 = String.valueOf(year);
                        createReport();
                    }
                }, Integer.valueOf(tahun2), Integer.valueOf(bulan2) - 1, Integer.valueOf(tanggal2)).show();
            }
        });

        // Must run after tvTanggal1_RA and tvTanggal2_RA are found, because createReport writes
        // into both.
        createReport();

        //tema---------------------------------------------------------------------------------
        String sColour = sharedpreferences.getString("Colour", "#00574B");
        findViewById(R.id.rlHeader_RA).setBackgroundColor(Color.parseColor(sColour));
        ibBack_RA.setBackgroundColor(Color.parseColor(sColour));
        tvHeader_RA.setBackgroundColor(Color.parseColor(sColour));
        btPdf_RA.setBackgroundColor(Color.parseColor(sColour));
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
     * Serves both the back button and the back key. The received "Pass" value, default 1, is
     * forwarded only while "Password enable" is 1.
     */
    private void toMain() {
        Intent main = new Intent(Report.this, MainActivity.class);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            main.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(main);
    }

    /**
     * Copies the six period fields and the earliest transaction year into an intent for a detail
     * screen. The "Pass" value is added under the same password rule as toMain.
     */
    private void putPeriod(Intent intent) {
        intent.putExtra("tanggal1", tanggal1);
        intent.putExtra("bulan1", bulan1);
        intent.putExtra("tahun1", tahun1);
        intent.putExtra("tanggal2", tanggal2);
        intent.putExtra("bulan2", bulan2);
        intent.putExtra("tahun2", tahun2);
        intent.putExtra("firstYearOfTransaction", firstYearOfTransaction);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
    }

    /**
     * Pads day and month to two digits and the year to four, so a day of "5" shows as "05".
     * Locale.US keeps the digits ASCII whatever the device language.
     */
    private String getPeriodDate(String tanggal, String bulan, String tahun) {
        return String.format(Locale.US, "%02d/%02d/%04d", Integer.valueOf(tanggal), Integer.valueOf(bulan), Integer.valueOf(tahun));
    }

    /**
     * Packs {day, month, year} into one integer whose numeric order is calendar order. Day 5 of
     * month 3 gives year × 10000 + 305, above year × 10000 + 228 for day 28 of month 2. A later
     * year always wins, because month × 100 + day is at most 1231.
     */
    private int getDateKey(int[] iDateMonthYear) {
        return iDateMonthYear[2] * 10000 + iDateMonthYear[1] * 100 + iDateMonthYear[0];
    }

    //slots of the period's transactions, oldest date first
    private ArrayList<Integer> getPeriodTransactions() {
        // Both ends are inclusive, so transactions on the start and end days are kept.
        int iStart = getDateKey(new int[]{Integer.valueOf(tanggal1), Integer.valueOf(bulan1), Integer.valueOf(tahun1)});
        int iEnd = getDateKey(new int[]{Integer.valueOf(tanggal2), Integer.valueOf(bulan2), Integer.valueOf(tahun2)});
        ArrayList<Integer> slots = new ArrayList<>();
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        for (int i = 0; i < jlhTransaksi; i++) {
            int iDate = getDateKey(getDateMonthYear(sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "")));
            if (iDate >= iStart && iDate <= iEnd) {
                slots.add(i);
            }
        }
        // Keys have at most eight digits, so their difference cannot overflow an int.
        // Collections.sort is stable, so slots of the same day keep their stored order.
        Collections.sort(slots, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return getDateKey(getDateMonthYear(sharedpreferences.getString(book_id + "Tanggal Transaksi" + a, "")))
                        - getDateKey(getDateMonthYear(sharedpreferences.getString(book_id + "Tanggal Transaksi" + b, "")));
            }
        });
        return slots;
    }

    /**
     * Only the exact text "Income" counts as income; every caller treats any other type, a missing
     * one included, as an expense.
     */
    private boolean isIncome(int slot) {
        return sharedpreferences.getString(book_id + "Tipe Transaksi" + slot, "").equals("Income");
    }

    /**
     * A missing amount reads as "0", so such a slot adds nothing to any total.
     */
    private Double getAmount(int slot) {
        return Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + slot, "0"));
    }

    /**
     * df cuts the amount to two fraction digits, changeCommaToDot makes its decimal mark '.', and
     * getMoneyFormat adds the chosen grouping. With the defaults, 1234.5 becomes "Rp. 1,234.5".
     */
    private String getAmountText(Double dAmount) {
        return sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dAmount)));
    }

    //income, expenses and balance of the slots
    private String[] getTotals(ArrayList<Integer> slots) {
        Double dPemasukan = 0.0;
        Double dPengeluaran = 0.0;
        for (int slot : slots) {
            if (isIncome(slot)) {
                dPemasukan += getAmount(slot);
            } else {
                dPengeluaran += getAmount(slot);
            }
        }
        // The order income, expenses, balance is relied on: createReport reads the entries by
        // index and createPdf prints them in this order. The balance is negative when expenses
        // exceed income, which getMoneyFormat handles.
        return new String[]{"Income : " + getAmountText(dPemasukan), "Expenses : " + getAmountText(dPengeluaran),
                "Balance : " + getAmountText(dPemasukan - dPengeluaran)};
    }

    private void createReport() {
        tvTanggal1_RA.setText("From : " + getPeriodDate(tanggal1, bulan1, tahun1));
        tvTanggal2_RA.setText("To : " + getPeriodDate(tanggal2, bulan2, tahun2));
        // The slots are read once per call and shared by the totals, the day rows and both top
        // lists, so all of them describe the same period.
        ArrayList<Integer> slots = getPeriodTransactions();
        String[] sTotals = getTotals(slots);
        TextView tvPemasukan_RA = findViewById(R.id.tvPemasukan_RA);
        tvPemasukan_RA.setText(sTotals[0]);
        setTextViewSize(tvPemasukan_RA);
        TextView tvPengeluaran_RA = findViewById(R.id.tvPengeluaran_RA);
        tvPengeluaran_RA.setText(sTotals[1]);
        setTextViewSize(tvPengeluaran_RA);
        TextView tvSaldo_RA = findViewById(R.id.tvSaldo_RA);
        tvSaldo_RA.setText(sTotals[2]);
        setTextViewSize(tvSaldo_RA);

        //days with transactions, newest first
        LinearLayout llHarian_RA = findViewById(R.id.llHarian_RA);
        // createReport runs again after every date choice, so clearing first keeps rows of the
        // previous period from piling up.
        llHarian_RA.removeAllViews();
        ArrayList<String> sDates = new ArrayList<>();
        for (int slot : slots) {
            String sDate = sharedpreferences.getString(book_id + "Tanggal Transaksi" + slot, "");
            if (!sDates.contains(sDate)) {
                // slots arrive oldest first, so inserting each new date at the front leaves sDates
                // newest first. Dates are compared as stored strings, and each one appears once.
                sDates.add(0, sDate);
            }
        }
        for (final String sDate : sDates) {
            Double dPemasukan = 0.0;
            Double dPengeluaran = 0.0;
            // Each day rescans all period slots, so the work grows with the number of days times
            // the number of slots.
            for (int slot : slots) {
                if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + slot, "").equals(sDate)) {
                    if (isIncome(slot)) {
                        dPemasukan += getAmount(slot);
                    } else {
                        dPengeluaran += getAmount(slot);
                    }
                }
            }
            // Columns are the date, that day's income and that day's expenses, in the same green
            // and red as Chart's bars.
            LinearLayout llDay = addRow(llHarian_RA, new String[]{sDate, getAmountText(dPemasukan), getAmountText(dPengeluaran)},
                    new int[]{Color.BLACK, Color.parseColor("#008800"), Color.parseColor("#880000")});
            llDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the day's detail with the stored date string, a "Report" flag of 1 and
                    // the current period.
                    Intent detailSummary = new Intent(Report.this, DetailDailyTransactions.class);
                    detailSummary.putExtra("Detail Daily Transaction Date", sDate);
                    detailSummary.putExtra("Report", 1);
                    putPeriod(detailSummary);
                    startActivity(detailSummary);
                }
            });
        }

        // Expenses are listed before incomes; both lists are rebuilt from the same slots.
        createTopList(findViewById(R.id.llTopPengeluaran_RA), slots, false);
        createTopList(findViewById(R.id.llTopPemasukan_RA), slots, true);
    }

    //the five largest transactions of one type
    private void createTopList(LinearLayout llTop, ArrayList<Integer> slots, final boolean bIncome) {
        // Cleared for the same reason as the day list, since this also runs after every date
        // choice.
        llTop.removeAllViews();
        ArrayList<Integer> top = new ArrayList<>();
        for (int slot : slots) {
            if (isIncome(slot) == bIncome) {
                top.add(slot);
            }
        }
        // Compares b with a, so larger amounts come first; the stable sort keeps equal amounts in
        // date order, oldest first.
        Collections.sort(top, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return getAmount(b).compareTo(getAmount(a));
            }
        });
        // Shows at most five rows, fewer when the period has fewer transactions of this type, and
        // none when it has none.
        for (int t = 0; t < top.size() && t < 5; t++) {
            final int slot = top.get(t);
            LinearLayout llItem = addRow(llTop, new String[]{sharedpreferences.getString(book_id + "Kategori Transaksi" + slot, ""),
                            sharedpreferences.getString(book_id + "Keterangan Transaksi" + slot, ""), getAmountText(getAmount(slot))},
                    new int[]{Color.DKGRAY, Color.BLACK, Color.parseColor(bIncome ? "#008800" : "#880000")});
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored date, the slot index and a flag key that depends on the type tell
                    // the detail screen which transaction to show. slot is final so each listener
                    // keeps its own row's index.
                    Intent detailTransaction = new Intent(Report.this, DetailTransaction.class);
                    detailTransaction.putExtra("date", sharedpreferences.getString(book_id + "Tanggal Transaksi" + slot, ""));
                    detailTransaction.putExtra("index", slot);
                    detailTransaction.putExtra(bIncome ? "From Top Pemasukan" : "From Top Pengeluaran", 1);
                    putPeriod(detailTransaction);
                    startActivity(detailTransaction);
                }
            });
        }
    }

    /**
     * Adds one horizontal row of equally wide text columns and returns it so the caller can attach
     * a click listener. The weight sum equals the number of texts and each zero-width column has
     * weight 1, so three texts each get a third. iColours needs an entry for every text.
     */
    private LinearLayout addRow(LinearLayout llParent, String[] sTexts, int[] iColours) {
        LinearLayout llRow = new LinearLayout(Report.this);
        llRow.setOrientation(LinearLayout.HORIZONTAL);
        llRow.setWeightSum(sTexts.length);
        llRow.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        for (int i = 0; i < sTexts.length; i++) {
            TextView tv = new TextView(Report.this);
            setTextViewSize(tv);
            tv.setText(sTexts[i]);
            tv.setTextColor(iColours[i]);
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            llRow.addView(tv);
        }
        llParent.addView(llRow);
        return llRow;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_WRITE_PERMISSION_PDF) {
            // An empty result array counts as a refusal, just like a denied first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createPdf();
            } else {
                Toast.makeText(Report.this, "you denied permission but you need to give permission for saving the report. ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Request codes other than the PDF one get the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void createPdf() {
        String sPeriod = getPeriodDate(tanggal1, bulan1, tahun1) + " - " + getPeriodDate(tanggal2, bulan2, tahun2);
        // The report goes into a folder under the shared Documents directory, created along with
        // any missing parents on first use.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Money Manager - Financial Record");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // '/' is the path separator, so the period's slashes become '-' in the file name.
        // Exporting the same period again uses the same name, and FileOutputStream replaces the
        // earlier file.
        File file = new File(directory, "Report " + sPeriod.replace('/', '-') + ".pdf");
        // marginRight serves as both left and right margin and marginBottom as both top and
        // bottom, all in points.
        Document document = new Document(PageSize.A4, marginRight, marginRight, marginBottom, marginBottom);
        Font font = new Font(Font.FontFamily.HELVETICA, publicFontSize);
        try {
            // The writer is bound to the document and given its page event before open(), so the
            // stamper sees every page from the first.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
            writer.setPageEvent(new PageStamper());
            document.open();
            // Starts with the book's stored name, or "Book " and the id when none is stored,
            // followed by the period.
            document.add(new Paragraph(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id) + " : " + sPeriod, font));
            // Read again rather than kept from createReport, so the file reflects the current
            // period fields.
            ArrayList<Integer> slots = getPeriodTransactions();
            for (String sTotal : getTotals(slots)) {
                document.add(new Paragraph(sTotal, font));
            }
            // A paragraph holding one space leaves an empty line between the totals and the table.
            document.add(new Paragraph(" ", font));
            // Five columns, filled left to right: the header adds five cells and each slot adds
            // exactly five more, which keeps every row aligned.
            PdfPTable table = new PdfPTable(5);
            table.setWidthPercentage(100);
            for (String sTitle : new String[]{"Date", "Type", "Category", "Note", "Amount"}) {
                table.addCell(new Phrase(sTitle, font));
            }
            for (int slot : slots) {
                table.addCell(new Phrase(sharedpreferences.getString(book_id + "Tanggal Transaksi" + slot, ""), font));
                table.addCell(new Phrase(sharedpreferences.getString(book_id + "Tipe Transaksi" + slot, ""), font));
                table.addCell(new Phrase(sharedpreferences.getString(book_id + "Kategori Transaksi" + slot, ""), font));
                table.addCell(new Phrase(sharedpreferences.getString(book_id + "Keterangan Transaksi" + slot, ""), font));
                // Amounts are printed without a sign; the Type column tells income from expense.
                table.addCell(new Phrase(getAmountText(getAmount(slot)), font));
            }
            document.add(table);
            document.close();
            Toast.makeText(Report.this, "Report saved : " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (DocumentException | IOException e) {
            Toast.makeText(Report.this, "Failed to save report", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts dp to rounded pixels for the display density: 3 dp at density 3.0 is 9 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }


    /**
     * Sets the size in sp to the screen width in pixels divided by 60, 54, 48, 42 or 36 for the
     * "Ukuran Teks" choices from smallest to largest, with 48 for "Normal" or an unknown value. A
     * 720 px wide screen gives 15 sp normal text.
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
     * Reads day, month and year from fixed positions, characters 0–1, 3–4 and 6–9, so any
     * dd?mm?yyyy string works whatever sits at positions 2 and 5. Integer.valueOf accepts leading
     * zeros, so "07" gives 7. String.valueOf copies the array, so caDate0 can be refilled for the
     * month.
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
     * Groups a plain number string that uses '.' as its decimal mark, following "Decimal
     * Separator": "1234567.89" becomes "1,234,567.89" or "1.234.567,89". Digits before the last
     * '.' are copied right to left with a mark after every third one while more remain, then
     * reversed and followed by the fraction.
     */
    public String getMoneyFormat(String sAngka) {
        // A leading minus, as in a negative balance, is removed before grouping and put back
        // afterwards. Otherwise it would count as a digit, and "-123" would come out as "-,123".
        if (sAngka.startsWith("-")) return "-" + getMoneyFormat(sAngka.substring(1));
        String sSep = sharedpreferences.getString("Decimal Separator", "Period (1,234,567.89)");
        String sMoneyFormat = "";
        if (sSep.equals("Comma (1.234.567,89)")) {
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
                int i = sAngka.length() - 1;//index huruf
                int iDigit = 0;
                // The do-while copies at least one character, so the input must not be empty. The
                // i >= 0 test keeps a mark from landing before the first digit, so "123" stays
                // "123".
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
            // Same steps with ',' between groups and '.' before the fraction.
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
     * Turns every ',' into '.', since df follows the default locale and may write "12,5", while
     * getMoneyFormat treats only '.' as the decimal mark. Pushing kk0 past the end stops the
     * search at the first comma, and a string without commas comes back unchanged.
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
