/*
 * Runs the home screen of a money-tracking app that keeps all its data in one SharedPreferences
 * file, with per-book keys prefixed by the current book id. onCreate seeds first-run defaults,
 * checks the password extra, lays out the header and calls createTransactions. createTransactions
 * shows the totals, the newest transaction day in full and up to 19 earlier days as summary cards.
 * Transactions are parallel keys indexed 0 to count-1, so deleting one shifts later records and
 * their photo files down by one. Books live in numbered slots that each map to an id, and dialogs
 * share the alertDialog field, so whichever dialog was created last is the one the dismiss calls
 * act on.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import pl.droidsonroids.gif.GifImageButton;

/**
 * Extends the framework Activity directly, so every popup here is a framework AlertDialog and
 * sizes are computed by hand from the display width rather than taken from resources.
 */
public class MainActivity extends Activity {

    /**
     * Name of the single preferences file that every read and write in this class goes through; it
     * is opened in private mode.
     */
    public static final String mypreference = "mypref";

    /**
     * Opened at the start of onCreate before any other method runs; deleteTransaction reopens it,
     * which yields the same file.
     */
    SharedPreferences sharedpreferences;
    /**
     * Header labels for balance, income and expenses; createTransactions rewrites their text each
     * time a book is shown.
     */
    TextView tvSaldo_MA, tvPemasukan_MA, tvPengeluaran_MA;
    /**
     * jlh_Book is the number of book slots as last read, book_id is the id of the book on screen
     * and the prefix of every per-book key, and iAscending is 1 for ascending book order, any
     * other value for descending.
     */
    int jlh_Book, book_id, iAscending;
    /**
     * Title of the last sort menu item picked; it is compared to the exact strings "Sort by Name"
     * and "Sort by Date Created", so menu titles must match those texts.
     */
    String sSort = "Sort by Name";
    /**
     * Header label for the current book's name; addNewBook, loadBook and the rename dialog update
     * it directly.
     */
    TextView tvBookName_MA;
    /**
     * alertDialog holds whichever popup was created most recently, and its buttons dismiss through
     * this field; alertDialog1 is kept apart for the book-delete confirmation so the book list
     * stays in alertDialog for deleteBook to dismiss.
     */
    AlertDialog alertDialog, alertDialog1;
    /**
     * Both refer to views inside the latest book list dialog; ascDesc reads the sort button's text
     * to know which order to rebuild.
     */
    Button btSort_publ;
    ImageButton ibAscDes_publ;
    /**
     * Pattern "#.##" keeps at most two fraction digits and adds no grouping; it uses the default
     * locale, so output goes through changeCommaToDot and then getMoneyFormat, e.g. 1234.5 gives
     * "1234.5" and then "1,234.5".
     */
    DecimalFormat df;
    /**
     * Currency symbol of the current book plus a trailing space, prefixed to every amount shown.
     */
    String sCurrencySymbol;

    /**
     * Set by bannerAdSource; bannerAdClick opens the info popup whenever this is anything other
     * than "show".
     */
    String bannerAdSale = "";
    GifImageButton gifIB_MA;

    /**
     * Builds the whole screen in a fixed order: banner, preference defaults, password gate, book
     * bookkeeping, category seeding, header layout, totals and lists, then theme colours. Later
     * steps read keys written by earlier ones, so this order must be kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner is set up before preferences are opened because bannerAdSource only touches
        // this view and a field.
        gifIB_MA = findViewById(R.id.gifIB_MA);
        bannerAdSource();
        gifIB_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerAdClick();
            }
        });

        // The default theme colour is written only on first run; after that contains("Colour") is
        // true everywhere the theme is applied.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        if (!sharedpreferences.contains("Colour")) {
            editor.putString("Colour", "#800080");//purple
            editor.putString("ColourName", "Purple");
            editor.commit();
        }

        //password--------------------------------------------------------------------------------
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        // With the password enabled, only an intent whose Pass extra is 1 proceeds; a missing
        // extra reads 0 and sends the user to PasswordActivity with Activity set to 0.
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 0);
            if (iPass == 1) {
                //password benar : lanjut ke main activity
            } else {
                Intent password = new Intent(MainActivity.this, PasswordActivity.class);
                password.putExtra("Activity", 0);
                startActivity(password);
                // finish() only schedules the close, so the rest of onCreate still runs once
                // before the activity goes away.
                finish();
            }
        }
        //----------------------------------------------------------------------------------------

        jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        // On first run both counters default to 1, so book slot 1 and book id 1 are the starting
        // book.
        book_id = sharedpreferences.getInt("book_id", 1);
        // Each book gets its own currency; the default "$" and "USD" are stored when absent, so
        // the "Rp." fallback in the next read applies only if that write did not happen.
        if (!sharedpreferences.contains(book_id + "Currency Symbol")) {
            editor.putString(book_id + "Currency Symbol", "$");
            editor.putString(book_id + "Currency Name", "USD");
            editor.commit();
        }
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        // When both values are still at their defaults, slot 1 is written as mapping to id 1 so
        // the book list and loadBook find the "1book_id" key.
        if (jlh_Book == 1 && book_id == 1) {
            SharedPreferences.Editor editorBook = sharedpreferences.edit();
            editorBook.putInt("jlh_Book", 1);
            editorBook.putInt("book_id", 1);
            editorBook.putInt("1book_id", 1);
            editorBook.commit();
        }
        // The string "null" is the not-yet-set marker; the date is stored as dd/MM/yyyy because
        // getDateMonthYear later reads it by fixed character positions when sorting books by
        // creation date.
        if (sharedpreferences.getString(book_id + "Time Book Created", "null").equals("null")) {
            SharedPreferences.Editor editorBook = sharedpreferences.edit();
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df_time = new SimpleDateFormat("HH:mm");
            String currentTime_book = df_time.format(c.getTime());
            editorBook.putString(book_id + "Time Book Created", currentTime_book);
            SimpleDateFormat df_date_book = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate_book = df_date_book.format(c.getTime());
            editorBook.putString(book_id + "Date Book Created", currentDate_book);
            editorBook.commit();
        }
        // The presence of the expense-category count is the sign that categories were seeded, so
        // createKategori runs once per install.
        if (!sharedpreferences.contains("Jlh Kategori Pengeluaran")) {
            createKategori();
        }
        // iAscending starts at 1, so the book list first opens in ascending order on every launch.
        df = new DecimalFormat("#.##");//2 decimal
        iAscending = 1;

        ImageButton ibAddBook_MA = findViewById(R.id.ibAddBook_MA);
        // Ids are set by hand so the RelativeLayout rules below can chain add button, book name,
        // edit button and pick button left to right by id.
        int id_ibAddBook_MA = 10000000;
        ibAddBook_MA.setId(id_ibAddBook_MA);
        ibAddBook_MA.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams ibAddBook_MA_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibAddBook_MA_rlp.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibAddBook_MA_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        ibAddBook_MA_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibAddBook_MA.setLayoutParams(ibAddBook_MA_rlp);
        ibAddBook_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iAddBook = sharedpreferences.getInt("jlh_Book", 1);
                // A new book can be created here only while fewer than 2 books exist; at 2 or more
                // the upgrade dialog opens instead.
                if (iAddBook < 2) {
                    popUpAddNewBook();
                } else {
                    getProVersionDialog();
                }
            }
        });

        tvBookName_MA = findViewById(R.id.tvBookName_MA);
        int id_tvBookName_MA = 10000001;
        tvBookName_MA.setId(id_tvBookName_MA);
        //sizeTxt
        DisplayMetrics metrics = new DisplayMetrics();
        // Book name text size is width / 28.8 applied as sp, e.g. a 1080 px wide display gives
        // 37.5 sp.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float sizeTxtFloat = width / 28.8f;
        tvBookName_MA.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeTxtFloat);
        RelativeLayout.LayoutParams tvBookName_MA_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvBookName_MA_rlp.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        tvBookName_MA_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvBookName_MA_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Placed right of the add button by the id set above, so that id must stay assigned before
        // this rule is applied.
        tvBookName_MA_rlp.addRule(RelativeLayout.RIGHT_OF, id_ibAddBook_MA);
        tvBookName_MA.setLayoutParams(tvBookName_MA_rlp);
        // Falls back to "Book " plus the id when the book was never renamed, e.g. "Book 1".
        tvBookName_MA.setText(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id));
        tvBookName_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditBookName();
            }
        });

        // Edit and name label both open the same rename dialog.
        ImageButton ibEditBook_MA = findViewById(R.id.ibEditBook_MA);
        int id_ibEditBook_MA = 10000002;
        ibEditBook_MA.setId(id_ibEditBook_MA);
        ibEditBook_MA.setPadding(dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        RelativeLayout.LayoutParams ibEditBook_MA_rlp = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibEditBook_MA_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        ibEditBook_MA_rlp.addRule(RelativeLayout.RIGHT_OF, id_tvBookName_MA);
        ibEditBook_MA.setLayoutParams(ibEditBook_MA_rlp);
        ibEditBook_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpEditBookName();
            }
        });

        ImageButton ibPickBook_MA = findViewById(R.id.ibPickBook_MA);
        ibPickBook_MA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10));
        RelativeLayout.LayoutParams ibPickBook_MA_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibPickBook_MA_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        ibPickBook_MA_rlp.addRule(RelativeLayout.RIGHT_OF, id_ibEditBook_MA);
        ibPickBook_MA.setLayoutParams(ibPickBook_MA_rlp);
        ibPickBook_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the book list sorted by name in whichever direction iAscending currently
                // holds.
                viewBookList(sortByNames(iAscending));
            }
        });

        ImageButton ibSearch_MA = findViewById(R.id.ibSearch_MA);
        ibSearch_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch();
            }
        });

        ImageButton ibSettings_MA = findViewById(R.id.ibSettings_MA);
        ibSettings_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSettings();
            }
        });

        tvSaldo_MA = findViewById(R.id.tvSaldo_MA);
        // The three totals use the base text size, which follows the "Ukuran Teks" preference.
        setTextViewSize(tvSaldo_MA);

        tvPemasukan_MA = findViewById(R.id.tvPemasukan_MA);
        setTextViewSize(tvPemasukan_MA);

        tvPengeluaran_MA = findViewById(R.id.tvPengeluaran_MA);
        setTextViewSize(tvPengeluaran_MA);

        Button btLaporan_MA = findViewById(R.id.btLaporan_MA);
        // Report and chart buttons use the largest of the three text-size scales.
        setTextViewSize20(btLaporan_MA);
        btLaporan_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainToReport();
            }
        });

        Button btGrafik_MA = findViewById(R.id.btGrafik_MA);
        setTextViewSize20(btGrafik_MA);
        btGrafik_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChart();
            }
        });

        FloatingActionButton fabTransaksiBaru_MA = findViewById(R.id.fabTransaksiBaru_MA);
        RelativeLayout.LayoutParams fabTransaksiBaru_MA_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fabTransaksiBaru_MA_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabTransaksiBaru_MA_rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int iMargin = 15;
        fabTransaksiBaru_MA_rlp.setMargins(dpAnySize_to_int(iMargin), dpAnySize_to_int(iMargin), dpAnySize_to_int(iMargin), dpAnySize_to_int(iMargin));
        fabTransaksiBaru_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainToAdd();
            }
        });

        // Must run after the three total labels are found, because it writes straight into them.
        createTransactions();

        //tema---------------------------------------------------------------------------------
        RelativeLayout rlHeader_MA = findViewById(R.id.rlHeader_MA);
        // The stored colour string goes through Color.parseColor, which throws
        // IllegalArgumentException for a malformed value, so Settings must store a form like
        // "#RRGGBB".
        if (sharedpreferences.contains("Colour")) {
            rlHeader_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAddBook_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvBookName_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibEditBook_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibPickBook_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSearch_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSettings_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btLaporan_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btGrafik_MA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            // Status bar colouring needs API 21; older devices keep the system colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_MA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddBook_MA.setBackgroundColor(Color.parseColor("#00574B"));
            tvBookName_MA.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditBook_MA.setBackgroundColor(Color.parseColor("#00574B"));
            ibPickBook_MA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSearch_MA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSettings_MA.setBackgroundColor(Color.parseColor("#00574B"));
            btLaporan_MA.setBackgroundColor(Color.parseColor("#00574B"));
            btGrafik_MA.setBackgroundColor(Color.parseColor("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
        //-------------------------------------------------------------------------------------
    }

    /**
     * After the normal back handling, finishAffinity closes every activity of this task and
     * System.exit ends the process, so the next launch starts from onCreate with fresh fields.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }

    /**
     * Forwards the Pass extra when the password is enabled, so the next screen can tell the user
     * already passed the gate; a missing extra is sent on as 1.
     */
    private void toSearch() {
        Intent search_intent = new Intent(MainActivity.this, SearchActivity.class);
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            search_intent.putExtra("Pass", iPass);
        }
        startActivity(search_intent);
    }

    /**
     * Same Pass forwarding as toSearch, for the settings screen.
     */
    private void toSettings() {
        Intent settings_intent = new Intent(MainActivity.this, Settings.class);
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            settings_intent.putExtra("Pass", iPass);
        }
        startActivity(settings_intent);
    }

    /**
     * Redraws the dashboard for the current book_id: totals, a border overlay for the totals box,
     * the newest day's detail and the older day cards. It is called from onCreate, addNewBook and
     * loadBook after book_id and sCurrencySymbol have been updated.
     */
    private void createTransactions() {
        //saldo/pemasukan/pengeluaran awal
        String sSaldo = sharedpreferences.getString(book_id + "Saldo", "0");
        // Totals are stored as strings and parsed with Double.valueOf, so a stored non-number
        // throws NumberFormatException; a missing key reads "0". E.g. "1234.5" with "$ " shows "$
        // 1,234.5" under the period separator.
        tvSaldo_MA.setText("Balance" + "\n" + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sSaldo)))));
        String sPemasukan = sharedpreferences.getString(book_id + "Pemasukan", "0");
        tvPemasukan_MA.setText("Income" + "\n" + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sPemasukan)))));
        String sPengeluaran = sharedpreferences.getString(book_id + "Pengeluaran", "0");
        tvPengeluaran_MA.setText("Expenses" + "\n" + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sPengeluaran)))));

        //border--------------------------------------------=--------------
        RelativeLayout rlSaldoPemasukanPengeluaran_MA = findViewById(R.id.rlSaldoPemasukanPengeluaran_MA);
        // The overlay draws black vertical lines over three equal columns of the totals row; it is
        // stretched to that row's height by the alignment rules below.
        LinearLayout llTop_SaldoPemasukanPengeluaran_MA = findViewById(R.id.llTop_SaldoPemasukanPengeluaran_MA);
        LinearLayout llSaldoPemasukanPengeluaran_MA = findViewById(R.id.llSaldoPemasukanPengeluaran_MA);
        LinearLayout llTengahTop = new LinearLayout(MainActivity.this);
        // Weight sum 3 with each column weight 1 gives three equal thirds matching the balance,
        // income and expense labels.
        llTengahTop.setWeightSum(3f);
        llTengahTop.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llTengahTop_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llTengahTop_rlp.addRule(RelativeLayout.BELOW, llTop_SaldoPemasukanPengeluaran_MA.getId());
        llTengahTop_rlp.addRule(RelativeLayout.ALIGN_TOP, llSaldoPemasukanPengeluaran_MA.getId());
        llTengahTop_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, llSaldoPemasukanPengeluaran_MA.getId());
        //atas bawah samping kanan kiri
        llTengahTop.setLayoutParams(llTengahTop_rlp);
        RelativeLayout llTengah1_rl = new RelativeLayout(MainActivity.this);
        LinearLayout.LayoutParams llTengah1_rl_llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        llTengah1_rl.setLayoutParams(llTengah1_rl_llp);
        LinearLayout llvLeftLine1 = new LinearLayout(MainActivity.this);
        llvLeftLine1.setBackgroundColor(Color.BLACK);
        // Outer lines have size 3 while each inner divider is made of a 1 on one column and a 2 on
        // the next, so all four visible lines come out 3 units wide.
        RelativeLayout.LayoutParams llv1_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), LinearLayout.LayoutParams.MATCH_PARENT);
        llv1_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llvLeftLine1.setLayoutParams(llv1_rlp);
        LinearLayout llvRightLine1 = new LinearLayout(MainActivity.this);
        llvRightLine1.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams llv1_rlp2 = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), LinearLayout.LayoutParams.MATCH_PARENT);
        llv1_rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llvRightLine1.setLayoutParams(llv1_rlp2);
        llTengah1_rl.addView(llvLeftLine1);
        llTengah1_rl.addView(llvRightLine1);
        llTengahTop.addView(llTengah1_rl);
        RelativeLayout llTengah2_rl = new RelativeLayout(MainActivity.this);
        LinearLayout.LayoutParams llTengah2_rl_llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        llTengah2_rl.setLayoutParams(llTengah2_rl_llp);
        LinearLayout llvLeftLine2 = new LinearLayout(MainActivity.this);
        llvLeftLine2.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams llv2_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), LinearLayout.LayoutParams.MATCH_PARENT);
        llv2_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llvLeftLine2.setLayoutParams(llv2_rlp);
        LinearLayout llvRightLine2 = new LinearLayout(MainActivity.this);
        llvRightLine2.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams llv2_rlp2 = new RelativeLayout.LayoutParams(dpAnySize_to_int(1), LinearLayout.LayoutParams.MATCH_PARENT);
        llv2_rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llvRightLine2.setLayoutParams(llv2_rlp2);
        llTengah2_rl.addView(llvLeftLine2);
        llTengah2_rl.addView(llvRightLine2);
        llTengahTop.addView(llTengah2_rl);
        RelativeLayout llTengah3_rl = new RelativeLayout(MainActivity.this);
        LinearLayout.LayoutParams llTengah3_rl_llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        llTengah3_rl.setLayoutParams(llTengah3_rl_llp);
        LinearLayout llvLeftLine3 = new LinearLayout(MainActivity.this);
        llvLeftLine3.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams llv3_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(2), LinearLayout.LayoutParams.MATCH_PARENT);
        llv3_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llvLeftLine3.setLayoutParams(llv3_rlp);
        LinearLayout llvRightLine3 = new LinearLayout(MainActivity.this);
        llvRightLine3.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams llv3_rlp2 = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), LinearLayout.LayoutParams.MATCH_PARENT);
        llv3_rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llvRightLine3.setLayoutParams(llv3_rlp2);
        llTengah3_rl.addView(llvLeftLine3);
        llTengah3_rl.addView(llvRightLine3);
        llTengahTop.addView(llTengah3_rl);
        rlSaldoPemasukanPengeluaran_MA.addView(llTengahTop);

        //-----------------------------------------------------------------------------------------
        LinearLayout llLastTransaction_MA_delete = findViewById(R.id.llLastTransaction_MA);
        // Both lists are emptied first so that showing another book replaces the rows instead of
        // appending to them.
        llLastTransaction_MA_delete.removeAllViews();
        LinearLayout llTransactionList_MA_delete = findViewById(R.id.llTransactionList_MA);
        llTransactionList_MA_delete.removeAllViews();
        // With no transactions the totals are the only content, and the last-day box and day cards
        // stay empty.
        if (sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0) > 0) {
            //urut
            int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
            // Argument 0 asks for descending order, so iOrdinal lists transaction indices from
            // newest date to oldest.
            int[] iOrdinal = sortByTransactionDate(0);
            String sTmpDate[] = new String[jlhTransaksi];
            for (int i = 0; i < sTmpDate.length; i++) {
                sTmpDate[i] = sharedpreferences.getString(book_id + "Tanggal Transaksi" + iOrdinal[i], "");
            }
            // getUniqueDate keeps first-occurrence order, so index 0 is the newest day and the
            // rest follow backwards in time.
            String[] final_date = getUniqueDate(sTmpDate);
            //lastTransaction
            lastTransactionDay(final_date[0]);
            //border
            RelativeLayout rlLastTransaction_MA = findViewById(R.id.rlLastTransaction_MA);
            // Side borders for the last-day box are aligned to the box's top and bottom so they
            // grow with the number of rows added.
            LinearLayout llLastTransaction_MA = findViewById(R.id.llLastTransaction_MA);
            LinearLayout llTopLastTransaction = findViewById(R.id.llTopLastTransaction_MA);
            LinearLayout llvLeftLine = new LinearLayout(MainActivity.this);
            llvLeftLine.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams llv_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), LinearLayout.LayoutParams.WRAP_CONTENT);
            llv_rlp.addRule(RelativeLayout.BELOW, llTopLastTransaction.getId());
            llv_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llv_rlp.addRule(RelativeLayout.ALIGN_TOP, llLastTransaction_MA.getId());
            llv_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, llLastTransaction_MA.getId());
            llvLeftLine.setLayoutParams(llv_rlp);
            rlLastTransaction_MA.addView(llvLeftLine);
            LinearLayout llvRightLine = new LinearLayout(MainActivity.this);
            llvRightLine.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams llv_rlp2 = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), LinearLayout.LayoutParams.WRAP_CONTENT);
            llv_rlp2.addRule(RelativeLayout.BELOW, llTopLastTransaction.getId());
            llv_rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llv_rlp2.addRule(RelativeLayout.ALIGN_TOP, llLastTransaction_MA.getId());
            llv_rlp2.addRule(RelativeLayout.ALIGN_BOTTOM, llLastTransaction_MA.getId());
            llvRightLine.setLayoutParams(llv_rlp2);
            rlLastTransaction_MA.addView(llvRightLine);
            //-------------------------------------------------------------------------------------
            if (final_date.length > 1) {
                // Only called when there is more than one distinct day, since index 0 is already
                // shown in full above.
                transactionList(final_date);
            }
        }
    }

    /**
     * Fills the last-day box for one date: a heading with weekday and date plus a delete button,
     * income and expense sums for that day, a divider, then one clickable row per transaction on
     * that date.
     */
    private void lastTransactionDay(final String final_date) {
        LinearLayout llLastTransaction_MA = findViewById(R.id.llLastTransaction_MA);
        llLastTransaction_MA.removeAllViews();
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        int iLastPosition = 0;
        for (int i = 0; i < jlhTransaksi; i++) {
            // The first index found with this date supplies the weekday name; if none matches,
            // index 0 is used.
            if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "").equals(final_date)) {
                iLastPosition = i;
                // Setting i to the count ends the loop at the first match.
                i = jlhTransaksi;
            }
        }

        RelativeLayout rlLastTransaction = new RelativeLayout(MainActivity.this);
        rlLastTransaction.setPadding(dp_to_int(3), 0, 0, 0);
        LinearLayout.LayoutParams rll_llp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlLastTransaction.setLayoutParams(rll_llp0);
        TextView tvDate = new TextView(MainActivity.this);
        setTextViewSize17(tvDate);
        // Heading reads "weekday, day MonthName year"; the day comes back as an int, so a stored
        // "05" is shown as 5.
        tvDate.setText(sharedpreferences.getString(book_id + "Hari Transaksi" + iLastPosition, "") + ", " + getDateMonthYear(final_date)[0] + " " + getMonthName(final_date) + " " + getDateMonthYear(final_date)[2]);
        tvDate.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams rll_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rll_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rll_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDate.setLayoutParams(rll_rlp);
        ImageButton ibDeleteDailyTransactions = new ImageButton(MainActivity.this);
        ibDeleteDailyTransactions.setImageResource(R.drawable.ic_delete_black);
        ibDeleteDailyTransactions.setBackgroundColor(Color.WHITE);
        ibDeleteDailyTransactions.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        RelativeLayout.LayoutParams ibd_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibd_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibDeleteDailyTransactions.setLayoutParams(ibd_rlp);
        ibDeleteDailyTransactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every transaction on this date after confirmation, not just one row.
                popUpDeleteTransaction(final_date);
            }
        });
        rlLastTransaction.addView(tvDate);
        rlLastTransaction.addView(ibDeleteDailyTransactions);
        llLastTransaction_MA.addView(rlLastTransaction);

        RelativeLayout rlLastTransactionIncome = new RelativeLayout(MainActivity.this);
        rlLastTransactionIncome.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        LinearLayout.LayoutParams ll_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlLastTransactionIncome.setLayoutParams(ll_llp);
        TextView tvLastTransactionIncome = new TextView(MainActivity.this);
        setTextViewSize17(tvLastTransactionIncome);
        tvLastTransactionIncome.setText("Income");
        tvLastTransactionIncome.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams tv_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvLastTransactionIncome.setLayoutParams(tv_rlp);
        TextView tvLastTransactionAmountIncome = new TextView(MainActivity.this);
        setTextViewSize17(tvLastTransactionAmountIncome);
        // Amounts of all transactions on this date are summed by type; only the exact type
        // "Income" counts as income, and any other value, including the "Pemasukan" default for a
        // missing key, counts as expense.
        Double dValueIncome = 0.0;
        Double dValueExpense = 0.0;
        for (int i = 0; i < jlhTransaksi; i++) {
            if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "").equals(final_date)) {
                if (sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "Pemasukan").equals("Income")) {
                    dValueIncome += Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
                } else {
                    dValueExpense += Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
                }
            }
        }
        tvLastTransactionAmountIncome.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dValueIncome))));
        // Green for income and dark red for expenses, the same pair used in every list on this
        // screen.
        tvLastTransactionAmountIncome.setTextColor(Color.parseColor("#008800"));
        RelativeLayout.LayoutParams tlai_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlai_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvLastTransactionAmountIncome.setLayoutParams(tlai_rlp);
        rlLastTransactionIncome.addView(tvLastTransactionIncome);
        rlLastTransactionIncome.addView(tvLastTransactionAmountIncome);
        llLastTransaction_MA.addView(rlLastTransactionIncome);

        RelativeLayout rlLastTransactionExpense = new RelativeLayout(MainActivity.this);
        rlLastTransactionExpense.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        LinearLayout.LayoutParams ll_llpe = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlLastTransactionExpense.setLayoutParams(ll_llpe);
        TextView tvLastTransactionExpense = new TextView(MainActivity.this);
        setTextViewSize17(tvLastTransactionExpense);
        tvLastTransactionExpense.setText("Expenses");
        tvLastTransactionExpense.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams tv_rlpe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_rlpe.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tvLastTransactionExpense.setLayoutParams(tv_rlpe);
        TextView tvLastTransactionAmountExpense = new TextView(MainActivity.this);
        setTextViewSize17(tvLastTransactionAmountExpense);
        tvLastTransactionAmountExpense.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dValueExpense))));
        tvLastTransactionAmountExpense.setTextColor(Color.parseColor("#880000"));
        RelativeLayout.LayoutParams tlai_rlpe = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlai_rlpe.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvLastTransactionAmountExpense.setLayoutParams(tlai_rlpe);
        rlLastTransactionExpense.addView(tvLastTransactionExpense);
        rlLastTransactionExpense.addView(tvLastTransactionAmountExpense);
        llLastTransaction_MA.addView(rlLastTransactionExpense);

        LinearLayout division_line = new LinearLayout(MainActivity.this);
        division_line.setBackgroundColor(Color.BLACK);
        // Divider between the day summary and the per-transaction rows.
        LinearLayout.LayoutParams dv_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        division_line.setLayoutParams(dv_llp);
        llLastTransaction_MA.addView(division_line);
        // Rows follow stored index order, not time of day; each row is three equal-weight columns
        // for category, note and amount.
        for (int i = 0; i < jlhTransaksi; i++) {
            if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "").equals(final_date)) {
                LinearLayout llDailyTransaction = new LinearLayout(MainActivity.this);
                llDailyTransaction.setOrientation(LinearLayout.HORIZONTAL);
                llDailyTransaction.setWeightSum(3f);
                llDailyTransaction.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
                // The stored index is captured so the detail screen can read this exact record by
                // its keys.
                final int final_i = i;
                llDailyTransaction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainToDetailTransaction(final_date, final_i);
                    }
                });
                // One LayoutParams object serves all three columns since each gets width 0 and
                // weight 1.
                LinearLayout.LayoutParams lldt_relativeLP = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                TextView tvKategori = new TextView(MainActivity.this);
                setTextViewSize(tvKategori);
                tvKategori.setText(sharedpreferences.getString(book_id + "Kategori Transaksi" + i, ""));
                tvKategori.setLayoutParams(lldt_relativeLP);
                tvKategori.setTextColor(Color.DKGRAY);
                TextView tvKeterangan = new TextView(MainActivity.this);
                setTextViewSize(tvKeterangan);
                tvKeterangan.setText(sharedpreferences.getString(book_id + "Keterangan Transaksi" + i, ""));
                tvKeterangan.setLayoutParams(lldt_relativeLP);
                tvKeterangan.setTextColor(Color.BLACK);
                TextView tvJumlah = new TextView(MainActivity.this);
                setTextViewSize(tvJumlah);
                tvJumlah.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"))))));
                tvJumlah.setLayoutParams(lldt_relativeLP);
                // Amount colour uses the same Income test as the sums above.
                if (sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "Pemasukan").equals("Income")) {
                    tvJumlah.setTextColor(Color.parseColor("#008800"));
                } else {
                    tvJumlah.setTextColor(Color.parseColor("#880000"));
                }
                llDailyTransaction.addView(tvKategori);
                llDailyTransaction.addView(tvKeterangan);
                llDailyTransaction.addView(tvJumlah);
                llLastTransaction_MA.addView(llDailyTransaction);
            }
        }
        LinearLayout llBottomLast_MA = findViewById(R.id.llBottomLastTransaction_MA);
        // Bottom border is placed below the box so it moves down as rows are added.
        RelativeLayout.LayoutParams left_division_line_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        left_division_line_rlp.addRule(RelativeLayout.BELOW, llLastTransaction_MA.getId());
        llBottomLast_MA.setLayoutParams(left_division_line_rlp);
    }

    /**
     * Opens the detail screen for one record, passing its date and stored index plus "from main"
     * set to 1, and forwards Pass when the password is enabled.
     */
    private void mainToDetailTransaction(String final_date, int final_i) {
        Intent detailTransaction = new Intent(MainActivity.this, DetailTransaction.class);
        detailTransaction.putExtra("date", final_date);
        detailTransaction.putExtra("index", final_i);
        detailTransaction.putExtra("from main", 1);
        //password
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            detailTransaction.putExtra("Pass", iPass);
        }
        startActivity(detailTransaction);
    }

    /**
     * Starts a new instance of this activity without finishing the current one, which rebuilds the
     * whole screen from stored data; used after a day is deleted.
     */
    private void mainToMain() {
        Intent main = new Intent(MainActivity.this, MainActivity.class);
        //password-----------------------
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            main.putExtra("Pass", iPass);
        }
        //---------------------------------
        startActivity(main);
    }

    /**
     * Confirmation popup built from the shared delete layout: No dismisses, Yes deletes the day,
     * dismisses and relaunches the screen through mainToMain.
     */
    private void popUpDeleteTransaction(final String final_date) {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);

        RelativeLayout rlDdt = set_view.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_rlp.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDdt.setLayoutParams(rl_rlp);
        rlDdt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        TextView tvDdt = set_view.findViewById(R.id.tv_ddt);
        tvDdt.setText("Delete all transactions on this date ?");
        setTextViewSize20(tvDdt);
        int id_llDdtTv = 3820;
        // The text gets a fixed id so the button row can be placed below it by that id.
        tvDdt.setId(id_llDdtTv);
        LinearLayout llDdt = set_view.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_rlp.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_rlp.addRule(RelativeLayout.BELOW, id_llDdtTv);
        llDdt.setLayoutParams(ll_rlp);
        Button btCanceDdt = set_view.findViewById(R.id.btCancel_adt);
        btCanceDdt.setText("No");
        setTextViewSize20(btCanceDdt);
        // Both buttons get width 0 and weight 1, so they split the row evenly with a small gap on
        // the inner side.
        LinearLayout.LayoutParams btc_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btc_llp.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCanceDdt.setLayoutParams(btc_llp);
        btCanceDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button btOkDdt = set_view.findViewById(R.id.btOk_adt);
        btOkDdt.setText("Yes");
        setTextViewSize20(btOkDdt);
        LinearLayout.LayoutParams bto_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        bto_llp.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOkDdt.setLayoutParams(bto_llp);
        btOkDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion commits to preferences before the relaunch, so the new screen reads the
                // updated data.
                deleteDailyTransaction(final_date);
                alertDialog.dismiss();
                mainToMain();
            }
        });

        //tema--------------------------------------------------------------------------------
        if (sharedpreferences.contains("Colour")) {
            btCanceDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOkDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCanceDdt.setBackgroundColor(Color.parseColor("#00574B"));
            btOkDdt.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //-------------------------------------------------------------------------------------

        alertDialog = alB.create();
        alertDialog.show();
    }

    /**
     * Deletes every transaction with this date. Each pass scans from index 0, deletes the first
     * match and starts over, because deleteTransaction shifts later records down and lowers the
     * count. E.g. with count 3 and matches at 0 and 2, pass one deletes 0 (old 2 becomes 1), pass
     * two deletes 1, pass three finds none and ends.
     */
    private void deleteDailyTransaction(String final_date) {
        boolean bNotEnd;
        do {
            int jlh_Trans = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
            bNotEnd = false;
            for (int i = 0; i < jlh_Trans; i++) {
                String sDate = sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "");
                if (sDate.equals(final_date)) {
                    deleteTransaction(i);
                    // Ends the scan after one delete, since the indices past this point have just
                    // shifted.
                    i = jlh_Trans + 1;
                    bNotEnd = true;
                }
            }
        } while (bNotEnd == true);

    }

    /**
     * Removes one transaction by index, which must be in 0 to count-1; a larger index makes the
     * shift length negative and the array allocation throws. Totals are corrected first, then
     * later records move down one slot, their photos are renamed to match, and the last slot is
     * cleared.
     */
    private void deleteTransaction(int iTransactionIndex) {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        //update saldo
        Double dSaldo = Double.valueOf(sharedpreferences.getString(book_id + "Saldo", "0"));
        // Reverses the record's effect: removing income lowers income and balance, removing an
        // expense lowers expenses and raises balance. E.g. balance 100 and expenses 50, deleting a
        // 20 expense gives expenses 30 and balance 120.
        Double dPemasukan = Double.valueOf(sharedpreferences.getString(book_id + "Pemasukan", "0"));
        Double dPengeluaran = Double.valueOf(sharedpreferences.getString(book_id + "Pengeluaran", "0"));
        if (sharedpreferences.getString(book_id + "Tipe Transaksi" + iTransactionIndex, "").equals("Income")) {
            dPemasukan -= Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
            dSaldo -= Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
        } else {
            dPengeluaran -= Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
            dSaldo += Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
        }
        editor.putString(book_id + "Saldo", String.valueOf(dSaldo));
        editor.putString(book_id + "Pemasukan", String.valueOf(dPemasukan));
        editor.putString(book_id + "Pengeluaran", String.valueOf(dPengeluaran));

        int jlh_Trans = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        // Number of records after the deleted one, e.g. count 5 and index 1 gives 3 (indices 2, 3
        // and 4); deleting the last record gives 0 and skips both loops.
        int jlhArray = jlh_Trans - (iTransactionIndex + 1);
        int tmpIndex = iTransactionIndex;
        //baca data dlm mem
        String[] tmp_Date_transaction_created = new String[jlhArray];
        String[] tmp_tgl = new String[jlhArray];
        String[] tmp_hr_trans = new String[jlhArray];
        String[] tmp_tipe = new String[jlhArray];
        String[] tmp_kategori = new String[jlhArray];
        String[] tmp_jumlah = new String[jlhArray];
        String[] tmp_keterangan = new String[jlhArray];
        //the deleted transaction's photos go first, so the shift below finds their names free
        new File(getDir("imageDir", Context.MODE_PRIVATE), book_id + "Transaction Photo" + iTransactionIndex + ".jpg").delete();
        // Photos exist in two places, the app-private imageDir and a folder under the public DCIM
        // directory, so each step is done for both.
        new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record"), book_id + "Transaction Photo" + iTransactionIndex + ".jpg").delete();
        // Renames go in ascending order, so each photo moves into the name freed by the delete
        // above or by the rename before it.
        for (int i = 0; i < jlhArray; i++) {
            tmpIndex++;
            tmp_Date_transaction_created[i] = sharedpreferences.getString(book_id + "Date Transaction Created" + tmpIndex, "");
            tmp_tgl[i] = sharedpreferences.getString(book_id + "Tanggal Transaksi" + tmpIndex, "");
            tmp_hr_trans[i] = sharedpreferences.getString(book_id + "Hari Transaksi" + tmpIndex, "");
            tmp_tipe[i] = sharedpreferences.getString(book_id + "Tipe Transaksi" + tmpIndex, "");
            tmp_kategori[i] = sharedpreferences.getString(book_id + "Kategori Transaksi" + tmpIndex, "");
            tmp_jumlah[i] = sharedpreferences.getString(book_id + "Jumlah Transaksi" + tmpIndex, "");
            tmp_keterangan[i] = sharedpreferences.getString(book_id + "Keterangan Transaksi" + tmpIndex, "");
            //image
            ContextWrapper cw1 = new ContextWrapper(getApplicationContext());
            // getDir creates the private image folder if it is missing, so this path is always a
            // directory.
            File directory0 = cw1.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath0 = new File(directory0, book_id + "Transaction Photo" + tmpIndex + ".jpg");
            if (mypath0.exists()) {
                mypath0.renameTo(new File(directory0, book_id + "Transaction Photo" + (tmpIndex - 1) + ".jpg"));
            }
            //photo
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
            // The public folder is created if absent so the path checks below run against a real
            // directory.
            if (!directory.exists()) {
                directory.mkdir();
            }
            File mypath = new File(directory, book_id + "Transaction Photo" + tmpIndex + ".jpg");
            if (mypath.exists())
                mypath.renameTo(new File(directory, book_id + "Transaction Photo" + (tmpIndex - 1) + ".jpg"));
            //-----
        }
        // Writes the saved records back starting at the deleted index, overwriting it, so every
        // later record ends up one index lower.
        tmpIndex = iTransactionIndex;
        //menulis data ke inti
        for (int i = 0; i < jlhArray; i++) {
            editor.putString(book_id + "Date Transaction Created" + tmpIndex, tmp_Date_transaction_created[i]);
            editor.putString(book_id + "Tanggal Transaksi" + tmpIndex, tmp_tgl[i]);
            editor.putString(book_id + "Hari Transaksi" + tmpIndex, tmp_hr_trans[i]);
            editor.putString(book_id + "Tipe Transaksi" + tmpIndex, tmp_tipe[i]);
            editor.putString(book_id + "Kategori Transaksi" + tmpIndex, tmp_kategori[i]);
            editor.putString(book_id + "Jumlah Transaksi" + tmpIndex, tmp_jumlah[i]);
            editor.putString(book_id + "Keterangan Transaksi" + tmpIndex, tmp_keterangan[i]);
            tmpIndex++;
        }
        // After the shift the last slot duplicates the one before it, so its keys are removed and
        // any photo still under that index is deleted.
        int lastIndex = jlh_Trans - 1;
        editor.remove(book_id + "Date Transaction Created" + lastIndex);
        editor.remove(book_id + "Tanggal Transaksi" + lastIndex);
        editor.remove(book_id + "Hari Transaksi" + lastIndex);
        editor.remove(book_id + "Tipe Transaksi" + lastIndex);
        editor.remove(book_id + "Kategori Transaksi" + lastIndex);
        editor.remove(book_id + "Jumlah Transaksi" + lastIndex);
        editor.remove(book_id + "Keterangan Transaksi" + lastIndex);
        //image----------------------------------------------------
        ContextWrapper cw1 = new ContextWrapper(getApplicationContext());
        File directory0 = cw1.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath0 = new File(directory0, book_id + "Transaction Photo" + lastIndex + ".jpg");
        if (mypath0.exists()) {
            mypath0.delete();
        }
        //photo
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if (!directory.exists()) {
            directory.mkdir();
        }
        File mypath = new File(directory, book_id + "Transaction Photo" + lastIndex + ".jpg");
        if (mypath.exists())
            mypath.delete();
        //edit jumlah transaksi
        editor.putInt(book_id + "Jumlah Transaksi", lastIndex);
        // All key changes land in this single commit, while the file renames above have already
        // happened on disk.
        editor.commit();

    }

    /**
     * Builds a summary card for each older day: a coloured date block with day, short month and
     * year, then that day's income and expense sums, framed by black borders. Tapping a card opens
     * the detail screen for that date.
     */
    private void transactionList(String[] final_date) {
        LinearLayout llTransactionList_MA = findViewById(R.id.llTransactionList_MA);
        llTransactionList_MA.removeAllViews();
        int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        int length = final_date.length;
        // Caps the array at 20, and since the loop starts at 1, at most 19 cards are shown, e.g.
        // 25 distinct days give 19 cards and 5 days give 4.
        if (final_date.length >= 20) {
            length = 20;
        }
        // Each card takes three consecutive ids (top border, summary row, month label), starting
        // at 100, so card m uses 100 + 3(m-1) to 102 + 3(m-1) for its relative rules.
        int idIdx = 100;
        for (int m = 1; m < length; m++) {
            // Copied into a final local so the click listener keeps this card's date.
            final String fUniqueDate = final_date[m];
            RelativeLayout rlDailySummary = new RelativeLayout(MainActivity.this);
            rlDailySummary.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams rll_rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rll_rlp.setMargins(0, dpAnySize_to_int(5), 0, 0);
            rlDailySummary.setLayoutParams(rll_rlp);
            rlDailySummary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailSummary = new Intent(MainActivity.this, DetailDailyTransactions.class);
                    detailSummary.putExtra("Detail Daily Transaction Date", fUniqueDate);
                    if (sharedpreferences.getInt("Password enable", 0) == 1) {
                        int iPass = getIntent().getIntExtra("Pass", 1);
                        detailSummary.putExtra("Pass", iPass);
                    }
                    startActivity(detailSummary);
                }
            });
            LinearLayout llTopBorderDailySummary = new LinearLayout(MainActivity.this);
            llTopBorderDailySummary.setId(idIdx);
            idIdx++;
            llTopBorderDailySummary.setBackgroundColor(Color.BLACK);
            llTopBorderDailySummary.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3)));
            rlDailySummary.addView(llTopBorderDailySummary);
            LinearLayout llDailySummary = new LinearLayout(MainActivity.this);
            llDailySummary.setId(idIdx);
            idIdx++;
            llDailySummary.setOrientation(LinearLayout.HORIZONTAL);
            llDailySummary.setBackgroundColor(Color.WHITE);
            RelativeLayout.LayoutParams lldsum_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lldsum_rlp.addRule(RelativeLayout.BELOW, llTopBorderDailySummary.getId());
            lldsum_rlp.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
            llDailySummary.setLayoutParams(lldsum_rlp);
            LinearLayout llTglTransaksi = new LinearLayout(MainActivity.this);
            llTglTransaksi.setOrientation(LinearLayout.VERTICAL);
            // Starts with the default theme colour and switches to the stored one when set,
            // matching the header.
            llTglTransaksi.setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                llTglTransaksi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            llTglTransaksi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            RelativeLayout rlTglTransaksi = new RelativeLayout(MainActivity.this);
            // invisible placeholder text that keeps the date block at a fixed width
            TextView tvAngka = new TextView(MainActivity.this);
            setTextViewSize17(tvAngka);
            // Painted the same colour as its background, so the placeholder is not seen and only
            // sets the block's width.
            tvAngka.setTextColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                tvAngka.setTextColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
            tvAngka.setText("888888");
            TextView tvBulan = new TextView(MainActivity.this);
            tvBulan.setId(idIdx);
            idIdx++;
            setTextViewSize17(tvBulan);
            tvBulan.setTextColor(Color.WHITE);
            // Day and short month, e.g. a stored day 07 in month 3 shows "7 Mar".
            tvBulan.setText(getDateMonthYear(final_date[m])[0] + " " + getSimpleMonthName(final_date[m]));
            RelativeLayout.LayoutParams tvBulan_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvBulan_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvBulan.setLayoutParams(tvBulan_rlp);
            TextView tvTahun = new TextView(MainActivity.this);
            setTextViewSize17(tvTahun);
            tvTahun.setTextColor(Color.WHITE);
            tvTahun.setText(String.valueOf(getDateMonthYear(final_date[m])[2]));
            RelativeLayout.LayoutParams tvtahun_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvtahun_rlp.addRule(RelativeLayout.BELOW, tvBulan.getId());
            tvtahun_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvTahun.setLayoutParams(tvtahun_rlp);
            rlTglTransaksi.addView(tvAngka);
            rlTglTransaksi.addView(tvBulan);
            rlTglTransaksi.addView(tvTahun);
            llTglTransaksi.addView(rlTglTransaksi);
            llDailySummary.addView(llTglTransaksi);
            //--------------------------------------------------------------------------------------
            LinearLayout llDailySummaryvertical = new LinearLayout(MainActivity.this);
            llDailySummaryvertical.setOrientation(LinearLayout.VERTICAL);
            llDailySummaryvertical.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            Double dValueIncome = 0.0;
            Double dValueExpense = 0.0;
            // Same per-day summing rule as the last-day box: exact "Income" counts as income and
            // everything else as expense.
            for (int i = 0; i < jlhTransaksi; i++) {
                if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "").equals(final_date[m])) {
                    if (sharedpreferences.getString(book_id + "Tipe Transaksi" + i, "Pemasukan").equals("Income"))
                        dValueIncome += Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
                    else
                        dValueExpense += Double.valueOf(sharedpreferences.getString(book_id + "Jumlah Transaksi" + i, "0"));
                }
            }
            RelativeLayout rlDailySummaryIncome = new RelativeLayout(MainActivity.this);
            rlDailySummaryIncome.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tvLabelIncome = new TextView(MainActivity.this);
            setTextViewSize17(tvLabelIncome);
            tvLabelIncome.setText("Income");
            tvLabelIncome.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tvlableIncome_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvlableIncome_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvLabelIncome.setLayoutParams(tvlableIncome_rlp);
            TextView tvValueIncome = new TextView(MainActivity.this);
            setTextViewSize17(tvValueIncome);
            tvValueIncome.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dValueIncome))));
            tvValueIncome.setTextColor(Color.parseColor("#008800"));
            RelativeLayout.LayoutParams tvValueIncome_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvValueIncome_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvValueIncome.setLayoutParams(tvValueIncome_rlp);
            rlDailySummaryIncome.addView(tvLabelIncome);
            rlDailySummaryIncome.addView(tvValueIncome);
            llDailySummaryvertical.addView(rlDailySummaryIncome);
            RelativeLayout rlDailySummaryExpense = new RelativeLayout(MainActivity.this);
            rlDailySummaryExpense.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tvLabelExpense = new TextView(MainActivity.this);
            setTextViewSize17(tvLabelExpense);
            tvLabelExpense.setText("Expenses");
            tvLabelExpense.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tvlableExpense_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvlableExpense_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvLabelExpense.setLayoutParams(tvlableExpense_rlp);
            TextView tvValueExpense = new TextView(MainActivity.this);
            setTextViewSize17(tvValueExpense);
            tvValueExpense.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(dValueExpense))));
            tvValueExpense.setTextColor(Color.parseColor("#880000"));
            RelativeLayout.LayoutParams tvValueExpense_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tvValueExpense_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvValueExpense.setLayoutParams(tvValueExpense_rlp);
            rlDailySummaryExpense.addView(tvLabelExpense);
            rlDailySummaryExpense.addView(tvValueExpense);
            llDailySummaryvertical.addView(rlDailySummaryExpense);
            llDailySummary.addView(llDailySummaryvertical);
            rlDailySummary.addView(llDailySummary);
            llTransactionList_MA.addView(rlDailySummary);
            //-------------------------------------------------------------------------------------
            //border
            LinearLayout llv3Line = new LinearLayout(MainActivity.this);
            // Side borders take the summary row's top and bottom so they match its height whatever
            // the text size.
            llv3Line.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams llv3_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), RelativeLayout.LayoutParams.WRAP_CONTENT);
            llv3_rlp.addRule(RelativeLayout.BELOW, llTopBorderDailySummary.getId());
            llv3_rlp.addRule(RelativeLayout.ALIGN_TOP, llDailySummary.getId());
            llv3_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, llDailySummary.getId());
            llv3_rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            llv3Line.setLayoutParams(llv3_rlp);
            rlDailySummary.addView(llv3Line);
            LinearLayout llv2Line = new LinearLayout(MainActivity.this);
            llv2Line.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams llv2_rlp = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), RelativeLayout.LayoutParams.WRAP_CONTENT);
            llv2_rlp.addRule(RelativeLayout.BELOW, llTopBorderDailySummary.getId());
            llv2_rlp.addRule(RelativeLayout.ALIGN_TOP, llDailySummary.getId());
            llv2_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, llDailySummary.getId());
            llv2_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            llv2Line.setLayoutParams(llv2_rlp);
            rlDailySummary.addView(llv2Line);
            LinearLayout llBottomBorderDailySummary = new LinearLayout(MainActivity.this);
            llBottomBorderDailySummary.setBackgroundColor(Color.BLACK);
            // Bottom border is laid out below the summary row, closing the frame started by the
            // top border.
            RelativeLayout.LayoutParams bb_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3));
            bb_rlp.addRule(RelativeLayout.BELOW, llDailySummary.getId());
            llBottomBorderDailySummary.setLayoutParams(bb_rlp);
            rlDailySummary.addView(llBottomBorderDailySummary);
        }
    }

    /**
     * Seeds the default category lists: 26 expense and 12 income names, stored under 1-based keys
     * with their counts in "Jlh Kategori Pengeluaran" and "Jlh Kategori Pemasukan". Readers must
     * walk from 1 up to the count; the expense count doubles as the seeded marker checked in
     * onCreate.
     */
    private void createKategori() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt("Jlh Kategori Pengeluaran", 26);
        editor.putString("Kategori Pengeluaran1", "Insurance");
        editor.putString("Kategori Pengeluaran2", "Baby");
        editor.putString("Kategori Pengeluaran3", "Shopping");
        editor.putString("Kategori Pengeluaran4", "Fruits");
        editor.putString("Kategori Pengeluaran5", "Snack");
        editor.putString("Kategori Pengeluaran6", "Electronic");
        editor.putString("Kategori Pengeluaran7", "Gift");
        editor.putString("Kategori Pengeluaran8", "Pet");
        editor.putString("Kategori Pengeluaran9", "Entertainment");
        editor.putString("Kategori Pengeluaran10", "Office");
        editor.putString("Kategori Pengeluaran11", "Beauty");
        editor.putString("Kategori Pengeluaran12", "Health");
        editor.putString("Kategori Pengeluaran13", "Other");
        editor.putString("Kategori Pengeluaran14", "Food");
        editor.putString("Kategori Pengeluaran15", "Car");
        editor.putString("Kategori Pengeluaran16", "Motorcycle");
        editor.putString("Kategori Pengeluaran17", "Sport");
        editor.putString("Kategori Pengeluaran18", "Tax");
        editor.putString("Kategori Pengeluaran19", "Education");
        editor.putString("Kategori Pengeluaran20", "Phone Credit");
        editor.putString("Kategori Pengeluaran21", "Cigarette");
        editor.putString("Kategori Pengeluaran22", "House");
        editor.putString("Kategori Pengeluaran23", "Social");
        editor.putString("Kategori Pengeluaran24", "Bill");
        editor.putString("Kategori Pengeluaran25", "Taxi");
        editor.putString("Kategori Pengeluaran26", "Transportation");

        editor.putInt("Jlh Kategori Pemasukan", 12);
        editor.putString("Kategori Pemasukan1", "Deposit");
        editor.putString("Kategori Pemasukan2", "Dividend");
        editor.putString("Kategori Pemasukan3", "Salary");
        editor.putString("Kategori Pemasukan4", "Grant");
        editor.putString("Kategori Pemasukan5", "Investation");
        editor.putString("Kategori Pemasukan6", "Coupon");
        editor.putString("Kategori Pemasukan7", "Other");
        editor.putString("Kategori Pemasukan8", "Refund");
        editor.putString("Kategori Pemasukan9", "Appreciation");
        editor.putString("Kategori Pemasukan10", "Sales");
        editor.putString("Kategori Pemasukan11", "Employees");
        editor.putString("Kategori Pemasukan12", "Savings");

        editor.commit();
    }

    /**
     * Rename dialog for the current book, prefilled with the stored name or the "Book <id>"
     * fallback.
     */
    private void popUpEditBookName() {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_edit_book_name, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);
        RelativeLayout rlParent_puebn = set_view.findViewById(R.id.rlParent_puebn);
        rlParent_puebn.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlp_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp_rlp.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puebn.setLayoutParams(rlp_rlp);
        int idRlp_rlp = 3840;
        // The parent gets a fixed id after its layout params are set.
        rlParent_puebn.setId(idRlp_rlp);
        TextView tv_puebn = set_view.findViewById(R.id.tv_puebn);
        tv_puebn.setText("Book name :");
        setTextViewSize20(tv_puebn);
        tv_puebn.setPadding(0, 0, 0, dpAnySize_to_int(5));
        final EditText et_puebn = set_view.findViewById(R.id.et_puebn);
        setTextViewSize20(et_puebn);
        LinearLayout llBt_puebn = set_view.findViewById(R.id.llBt_puebn);
        llBt_puebn.setPadding(0, dpAnySize_to_int(20), 0, 0);
        Button btCancel_puebn = set_view.findViewById(R.id.btCancel_puebn);
        btCancel_puebn.setText("Cancel");
        setTextViewSize20(btCancel_puebn);
        LinearLayout.LayoutParams btc_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btc_llp.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puebn.setLayoutParams(btc_llp);
        Button btOk_puebn = set_view.findViewById(R.id.btOk_puebn);
        btOk_puebn.setText("Ok");
        setTextViewSize20(btOk_puebn);
        LinearLayout.LayoutParams bto_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        bto_llp.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puebn.setLayoutParams(bto_llp);
        et_puebn.setText(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id));

        btCancel_puebn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btOk_puebn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is refused with a toast and the dialog stays open; any non-empty
                // text, spaces included, is stored.
                if (!et_puebn.getText().toString().isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(book_id + "Book Name", et_puebn.getText().toString());
                    editor.commit();
                    // The header is refreshed from the committed value rather than from the edit
                    // field.
                    tvBookName_MA.setText(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id));
                    alertDialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.this, "Fill book name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //tema--------------------------------------------------------------------------------
        if (sharedpreferences.contains("Colour")) {
            btCancel_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puebn.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puebn.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //-------------------------------------------------------------------------------------

        alertDialog = alB.create();
        alertDialog.show();
    }

    /**
     * Reuses the delete confirmation layout with new text; Yes creates the book and closes the
     * dialog.
     */
    private void popUpAddNewBook() {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);

        RelativeLayout rlDdt = set_view.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_rlp.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDdt.setLayoutParams(rl_rlp);
        rlDdt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        TextView tvDdt = set_view.findViewById(R.id.tv_ddt);
        tvDdt.setText("Create new book ?");
        setTextViewSize20(tvDdt);
        int id_llDdtTv = 39330;
        // A different fixed id from the other dialogs built on this layout, used by the BELOW rule
        // for the button row.
        tvDdt.setId(id_llDdtTv);
        LinearLayout llDdt = set_view.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_rlp.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_rlp.addRule(RelativeLayout.BELOW, id_llDdtTv);
        llDdt.setLayoutParams(ll_rlp);
        Button btCanceDdt = set_view.findViewById(R.id.btCancel_adt);
        btCanceDdt.setText("No");
        setTextViewSize20(btCanceDdt);
        LinearLayout.LayoutParams btc_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btc_llp.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCanceDdt.setLayoutParams(btc_llp);
        btCanceDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        Button btOkDdt = set_view.findViewById(R.id.btOk_adt);
        btOkDdt.setText("Yes");
        setTextViewSize20(btOkDdt);
        LinearLayout.LayoutParams bto_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        bto_llp.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOkDdt.setLayoutParams(bto_llp);
        btOkDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewBook();
                alertDialog.dismiss();
            }
        });

        //tema--------------------------------------------------------------------------------
        if (sharedpreferences.contains("Colour")) {
            btCanceDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOkDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCanceDdt.setBackgroundColor(Color.parseColor("#00574B"));
            btOkDdt.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //-------------------------------------------------------------------------------------

        alertDialog = alB.create();
        alertDialog.show();
    }

    /**
     * Appends a book: picks a random id in 1 to 10000 that no slot uses, stores it in the next
     * slot, makes it current, stamps its creation time and date, then redraws the dashboard, which
     * shows zero totals for the new book.
     */
    private void addNewBook() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        //generate random
        int bk_iId = 0;
        boolean bGagal = false;
        // Retries until a full pass over the slots finds no match; a match sets bGagal true and
        // ends the pass early, otherwise the last comparison leaves it false. E.g. with slot 1
        // holding id 1, drawing 1 retries, drawing 4821 is accepted.
        do {
            bk_iId = generateRandomIntegerInRange();
            for (int i = 1; i <= jlh_Book; i++) {
                int iId = sharedpreferences.getInt(i + "book_id", 1);
                if (bk_iId == iId) {
                    i = jlh_Book + 1;
                    bGagal = true;
                } else {
                    bGagal = false;
                }
            }
        } while (bGagal == true);
        // The new slot number is the old count plus one, e.g. count 1 puts the id into "2book_id"
        // and raises the count to 2.
        editor.putInt("jlh_Book", jlh_Book + 1);
        editor.putInt((jlh_Book + 1) + "book_id", bk_iId);
        editor.putInt("book_id", bk_iId);//current book id
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df_time = new SimpleDateFormat("HH:mm");
        String currentTime_book = df_time.format(c.getTime());
        editor.putString(bk_iId + "Time Book Created", currentTime_book);
        SimpleDateFormat df_date_book = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime_book = df_date_book.format(c.getTime());
        editor.putString(bk_iId + "Date Book Created", currentDateandTime_book);

        editor.commit();
        // Reread after commit so the field follows what was stored.
        book_id = sharedpreferences.getInt("book_id", 1);
        if (!sharedpreferences.contains(book_id + "Currency Symbol")) {
            editor.putString(book_id + "Currency Symbol", "$");
            editor.putString(book_id + "Currency Name", "USD");
            editor.commit();
        }

        tvBookName_MA.setText(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id));
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp. ") + " ";

        createTransactions();
    }

    /**
     * Shows the book list in the order given by iOrdinal, whose entries are 0-based slot
     * positions. Each name button gets its slot number as id for loadBook, and each delete button
     * gets slot + 10000 for popUpDeleteBook.
     */
    private void viewBookList(int[] iOrdinal) {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_book_list, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        LinearLayout llBookList_publ = set_view.findViewById(R.id.llBookList_publ);
        // Reloaded because a book may have been added or deleted since the last read.
        jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        btSort_publ = set_view.findViewById(R.id.btSort_publ);
        btSort_publ.setText(sSort);
        RelativeLayout.LayoutParams bts_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bts_rlp.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        btSort_publ.setLayoutParams(bts_rlp);
        btSort_publ.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        int id_btSort_publ = 600000000;
        // Fixed ids let the sort arrow and direction buttons line up to the right of the sort
        // button.
        btSort_publ.setId(id_btSort_publ);
        setTextViewSize20(btSort_publ);
        btSort_publ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(v);
            }
        });
        ImageButton ibSort_publ = set_view.findViewById(R.id.ibSort_publ);
        RelativeLayout.LayoutParams ibs_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibs_rlp.addRule(RelativeLayout.RIGHT_OF, btSort_publ.getId());
        ibs_rlp.addRule(RelativeLayout.ALIGN_TOP, btSort_publ.getId());
        ibs_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_publ.getId());
        ibSort_publ.setLayoutParams(ibs_rlp);
        int id_ibSort_publ = 600000001;
        ibSort_publ.setId(id_ibSort_publ);
        ibSort_publ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(btSort_publ);
            }
        });
        ibAscDes_publ = set_view.findViewById(R.id.ibAscDes_publ);
        RelativeLayout.LayoutParams ibad_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibad_rlp.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibad_rlp.addRule(RelativeLayout.RIGHT_OF, ibSort_publ.getId());
        ibad_rlp.addRule(RelativeLayout.ALIGN_TOP, ibSort_publ.getId());
        ibad_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, ibSort_publ.getId());
        ibAscDes_publ.setLayoutParams(ibad_rlp);
        ibAscDes_publ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascDesc();
            }
        });
        if (iAscending == 1) {
            // Down arrow means ascending order is active, up arrow descending.
            ibAscDes_publ.setImageResource(R.drawable.ic_arrow_down);
        } else {
            ibAscDes_publ.setImageResource(R.drawable.ic_arrow_up);
        }
        RelativeLayout rl_book_list[] = new RelativeLayout[jlh_Book];
        Button bt_Book_name[] = new Button[jlh_Book];
        ImageButton ib_Delete_Book[] = new ImageButton[jlh_Book];
        for (int r = 0; r < jlh_Book; r++) {
            // Converts the 0-based position to a 1-based slot number, which is how slot keys like
            // "2book_id" are named.
            int iR = iOrdinal[r] + 1;
            bt_Book_name[iR - 1] = new Button(MainActivity.this);
            bt_Book_name[iR - 1].setId(iR);
            //delete
            ib_Delete_Book[iR - 1] = new ImageButton(MainActivity.this);
            // Adding 10000 keeps delete ids apart from name-button ids; popUpDeleteBook and
            // deleteBook subtract it to get the slot back.
            ib_Delete_Book[iR - 1].setId(iR + 10000);
            ib_Delete_Book[iR - 1].setImageResource(R.drawable.ic_delete);
            ib_Delete_Book[iR - 1].setOnClickListener(oclDeleteBook);
            ib_Delete_Book[iR - 1].setPadding(dpAnySize_to_int(10), 0, dpAnySize_to_int(10), 0);
            RelativeLayout.LayoutParams idb_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            idb_rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            idb_rlp.addRule(RelativeLayout.ALIGN_TOP, bt_Book_name[iR - 1].getId());
            idb_rlp.addRule(RelativeLayout.ALIGN_BOTTOM, bt_Book_name[iR - 1].getId());
            idb_rlp.setMargins(dp_to_int(5), 0, 0, 0);
            ib_Delete_Book[iR - 1].setLayoutParams(idb_rlp);

            //tema--------------------------------------------------------------------------------
            if (sharedpreferences.contains("Colour")) {
                ib_Delete_Book[iR - 1].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            } else {
                ib_Delete_Book[iR - 1].setBackgroundColor(Color.parseColor("#00574B"));
            }
            //-------------------------------------------------------------------------------------

            int id_book = sharedpreferences.getInt(iR + "book_id", 1);
            // Slot number maps to the book id, and the id gives the name key.
            bt_Book_name[iR - 1].setText(sharedpreferences.getString(id_book + "Book Name", "Book " + id_book));
            bt_Book_name[iR - 1].setAllCaps(false);
            bt_Book_name[iR - 1].setTextColor(Color.WHITE);
            setTextViewSize20(bt_Book_name[iR - 1]);
            bt_Book_name[iR - 1].setOnClickListener(oclLoadBook);
            RelativeLayout.LayoutParams iBn_lrp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The name button fills the width left of its delete button.
            iBn_lrp.addRule(RelativeLayout.LEFT_OF, ib_Delete_Book[iR - 1].getId());
            bt_Book_name[iR - 1].setLayoutParams(iBn_lrp);
            //tema--------------------------------------------------------------------------------
            if (sharedpreferences.contains("Colour")) {
                bt_Book_name[iR - 1].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            } else {
                bt_Book_name[iR - 1].setBackgroundColor(Color.parseColor("#00574B"));
            }
            //-------------------------------------------------------------------------------------
            rl_book_list[iR - 1] = new RelativeLayout(MainActivity.this);
            LinearLayout.LayoutParams rl_lrp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_lrp.setMargins(dp_to_int(5), dp_to_int(3), dp_to_int(5), dp_to_int(3));
            rl_book_list[iR - 1].setLayoutParams(rl_lrp);
            rl_book_list[iR - 1].addView(ib_Delete_Book[iR - 1]);
            rl_book_list[iR - 1].addView(bt_Book_name[iR - 1]);

            // Rows are added in loop order, so the list on screen follows iOrdinal even though the
            // arrays are indexed by slot.
            llBookList_publ.addView(rl_book_list[iR - 1]);
        }
        // The view is attached after all rows are built, just before the dialog is created.
        alB.setView(set_view);
        alertDialog = alB.create();
        alertDialog.show();
    }

    /**
     * Popup sort menu anchored to the given view; picking an item stores its title, closes the
     * current list and opens a new one in that order using the current direction.
     */
    private void menuSort(View v) {
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
        popupMenu.inflate(R.menu.menu_sort_book);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                sSort = menuItem.getTitle().toString();
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (sSort.equals("Sort by Name")) {
                    viewBookList(sortByNames(iAscending));
                } else if (sSort.equals("Sort by Date Created")) {
                    viewBookList(sortByDateCreated(iAscending));
                }

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Returns 0-based slot positions ordered by book name. Only the first letter is uppercased
     * before comparing, and String.compareTo is case-sensitive, so uppercase letters sort before
     * lowercase in the rest of a name. E.g. names "beta" and "Alpha" compare as "Beta" and
     * "Alpha", giving [1, 0]. Descending reverses the ascending result.
     */
    private int[] sortByNames(int iAscending) {
        int jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        //sorting name
        int[] iOrdinal = new int[jlh_Book];
        int[] iOrdinalDesc = new int[jlh_Book];
        //create book name list
        String sBookList[] = new String[jlh_Book];
        for (int b = 0; b < jlh_Book; b++) {
            // Reads each slot's book id and name with the same fallbacks viewBookList uses, so the
            // sorted names match the labels shown.
            int book_id2 = sharedpreferences.getInt((b + 1) + "book_id", 1);
            sBookList[b] = sharedpreferences.getString(book_id2 + "Book Name", "Book " + book_id2);
            sBookList[b] = capitalize(sBookList[b]);
            iOrdinal[b] = b;
        }
        //sorting book name
        String tmp;
        int iTmp;
        // Pairwise exchange sort that moves the smallest remaining name to position k, swapping
        // the slot positions along with the names.
        for (int k = 0; k < jlh_Book; k++) {
            for (int i = k + 1; i < jlh_Book; i++) {
                if (sBookList[k].compareTo(sBookList[i]) > 0) {
                    //string
                    tmp = sBookList[k];
                    sBookList[k] = sBookList[i];
                    sBookList[i] = tmp;
                    //int
                    iTmp = iOrdinal[k];
                    iOrdinal[k] = iOrdinal[i];
                    iOrdinal[i] = iTmp;
                }
            }
        }
        if (iAscending == 1) {
            return iOrdinal;
        } else {
            // Reversal walks from the end, e.g. [1, 0, 2] becomes [2, 0, 1].
            int jlh = jlh_Book;
            for (int i = 0; i < jlh_Book; i++) {
                jlh--;
                iOrdinalDesc[i] = iOrdinal[jlh];
            }
            return iOrdinalDesc;
        }
    }

    /**
     * Orders slot positions by each book's stored creation date (day, month and year; the time is
     * not used). Every book must have its date stored, because the "null" fallback is not a valid
     * dd/MM/yyyy string and parsing it throws. Books created on the same day keep slot order,
     * since sortDate only swaps strictly greater neighbours.
     */
    private int[] sortByDateCreated(int iAscending) {
        int jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        int[] iOrdinal = new int[jlh_Book];
        int[] iOrdinalDesc = new int[jlh_Book];
        int[] tmp_day = new int[jlh_Book];
        int[] tmp_mon = new int[jlh_Book];
        int[] tmp_year = new int[jlh_Book];
        //convert date to int
        for (int b = 0; b < jlh_Book; b++) {
            int book_id2 = sharedpreferences.getInt((b + 1) + "book_id", 1);
            tmp_day[b] = getDateMonthYear(sharedpreferences.getString(book_id2 + "Date Book Created", "null"))[0];
            tmp_mon[b] = getDateMonthYear(sharedpreferences.getString(book_id2 + "Date Book Created", "null"))[1];
            tmp_year[b] = getDateMonthYear(sharedpreferences.getString(book_id2 + "Date Book Created", "null"))[2];
            iOrdinal[b] = b;
        }
        //sorting by date created
        iOrdinal = sortDate(jlh_Book, iOrdinal, tmp_year, tmp_mon, tmp_day);
        if (iAscending == 1) {
            return iOrdinal;
        } else {
            int jlh = jlh_Book;
            for (int i = 0; i < jlh_Book; i++) {
                jlh--;
                iOrdinalDesc[i] = iOrdinal[jlh];
            }
            return iOrdinalDesc;
        }
    }

    /**
     * Toggles iAscending between 1 and 0, closes the current list and reopens it in the new
     * direction with the sort kind read from the sort button's text.
     */
    private void ascDesc() {

        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (iAscending == 1) {
            iAscending = 0;
            // A local that shadows the field of the same name; it holds the button text, which
            // viewBookList set from the field.
            String sSort = btSort_publ.getText().toString();
            if (sSort.equals("Sort by Name")) {
                viewBookList(sortByNames(iAscending));
            } else if (sSort.equals("Sort by Date Created")) {
                viewBookList(sortByDateCreated(iAscending));
            }
        } else {
            iAscending = 1;
            String sSort = btSort_publ.getText().toString();
            if (sSort.equals("Sort by Name")) {
                viewBookList(sortByNames(iAscending));
            } else if (sSort.equals("Sort by Date Created")) {
                viewBookList(sortByDateCreated(iAscending));
            }
        }
    }

    /**
     * Uppercases only the first character and leaves the rest as is; null and empty input come
     * back unchanged.
     */
    private String capitalize(String text) {
        String finalString = text;
        if (text != null && !text.isEmpty()) {
            finalString = text.substring(0, 1).toUpperCase()
                    + text.substring(1);
        }
        return finalString;
    }

    /**
     * Opens the add-transaction screen, forwarding Pass as the other navigation methods do.
     */
    private void mainToAdd() {
        Intent add_intent = new Intent(MainActivity.this, AddTransaction.class);
        //password--------------------------------------------------------------------------------
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            add_intent.putExtra("Pass", iPass);
        }
        //----------------------------------------------------------------------------------------
        startActivity(add_intent);
    }

    /**
     * Opens the report screen with the same Pass forwarding.
     */
    private void mainToReport() {
        Intent report_intent = new Intent(MainActivity.this, Report.class);
        //password--------------------------------------------------------------------------------
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            report_intent.putExtra("Pass", iPass);
        }
        //----------------------------------------------------------------------------------------
        startActivity(report_intent);
    }

    /**
     * Opens the chart screen with the same Pass forwarding.
     */
    private void toChart() {
        Intent chart_intent = new Intent(MainActivity.this, Chart.class);
        //password--------------------------------------------------------------------------------
        int iPassEnable = sharedpreferences.getInt("Password enable", 0);
        if (iPassEnable == 1) {
            int iPass = getIntent().getIntExtra("Pass", 1);
            chart_intent.putExtra("Pass", iPass);
        }
        //----------------------------------------------------------------------------------------
        startActivity(chart_intent);
    }

    /**
     * Shared by every name button; the button's id is its slot number, set in viewBookList.
     */
    View.OnClickListener oclLoadBook = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadBook(v.getId());
        }
    };

    /**
     * Shared by every delete button; the id is slot + 10000 and is passed on unchanged.
     */
    View.OnClickListener oclDeleteBook = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popUpDeleteBook(v.getId());
        }
    };

    /**
     * Switches to the book in the given slot: stores it as current, fills in default currency if
     * missing, updates the header and totals, stamps a creation time if absent, then closes the
     * list dialog. A slot with no stored mapping falls back to id 1.
     */
    private void loadBook(int iBtNameId) {
        int loaded_book_id = sharedpreferences.getInt(iBtNameId + "book_id", 1);
        //load data by id
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Saved at once so the next launch opens on this book.
        editor.putInt("book_id", loaded_book_id);//current book id
        editor.commit();
        book_id = loaded_book_id;
        if (!sharedpreferences.contains(book_id + "Currency Symbol")) {
            editor.putString(book_id + "Currency Symbol", "$");
            editor.putString(book_id + "Currency Name", "USD");
            editor.commit();
        }
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        tvBookName_MA.setText(sharedpreferences.getString(book_id + "Book Name", "Book " + book_id));
        //-----------
        createTransactions();
        // Books that predate creation stamps get one the first time they are loaded, which keeps
        // sortByDateCreated able to parse every book.
        if (sharedpreferences.getString(book_id + "Time Book Created", "null").equals("null")) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df_time = new SimpleDateFormat("HH:mm");
            String currentTime_book = df_time.format(c.getTime());
            editor.putString(book_id + "Time Book Created", currentTime_book);
            SimpleDateFormat df_date_book = new SimpleDateFormat("dd/MM/yyyy");
            String currentDate_book = df_date_book.format(c.getTime());
            editor.putString(book_id + "Date Book Created", currentDate_book);
            editor.commit();
        }

        // alertDialog must already hold a created dialog here; it does when called from the list
        // or from deleteBook.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Confirmation for deleting a book; the button id is converted back to a slot to show the
     * book's name. It uses alertDialog1 so the book list held in alertDialog is still there for
     * deleteBook to close.
     */
    private void popUpDeleteBook(int iIdToDelete) {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);

        RelativeLayout rlDdt = set_view.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_rlp.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDdt.setLayoutParams(rl_rlp);
        rlDdt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        // Removes the 10000 offset added in viewBookList to get the slot number.
        int book_id_del = sharedpreferences.getInt((iIdToDelete - 10000) + "book_id", 1);
        String sBookName = sharedpreferences.getString(book_id_del + "Book Name", "Book " + book_id_del);
        TextView tvDdt = set_view.findViewById(R.id.tv_ddt);
        tvDdt.setText("Delete this book (" + sBookName + ") ?");
        setTextViewSize20(tvDdt);
        int id_llDdtTv = 3810;
        tvDdt.setId(id_llDdtTv);
        LinearLayout llDdt = set_view.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_rlp.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_rlp.addRule(RelativeLayout.BELOW, id_llDdtTv);
        llDdt.setLayoutParams(ll_rlp);
        Button btCanceDdt = set_view.findViewById(R.id.btCancel_adt);
        btCanceDdt.setText("No");
        // These buttons use the base text size, smaller than the buttons of the other delete
        // dialogs.
        setTextViewSize(btCanceDdt);
        LinearLayout.LayoutParams btc_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btc_llp.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCanceDdt.setLayoutParams(btc_llp);
        btCanceDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        Button btOkDdt = set_view.findViewById(R.id.btOk_adt);
        btOkDdt.setText("Yes");
        setTextViewSize(btOkDdt);
        LinearLayout.LayoutParams bto_llp = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        bto_llp.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOkDdt.setLayoutParams(bto_llp);
        btOkDdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured button id is passed on unchanged; deleteBook subtracts the offset
                // itself.
                deleteBook(iIdToDelete);

                //------
                alertDialog1.dismiss();

            }
        });
        //tema--------------------------------------------------------------------------------
        if (sharedpreferences.contains("Colour")) {
            btCanceDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOkDdt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCanceDdt.setBackgroundColor(Color.parseColor("#00574B"));
            btOkDdt.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //-------------------------------------------------------------------------------------
        alertDialog1 = alB.create();
        alertDialog1.show();
    }

    /**
     * Copies all keys of the book with prefix 0 to prefix 1, including totals and every
     * transaction field, and renames its photos from prefix 0 to 1 in both photo folders. The
     * prefix-0 keys are left in place and the edits land in one commit at the end.
     */
    private void copyData() {
        int jlhTransaksi = sharedpreferences.getInt(0 + "Jumlah Transaksi", 0);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(1 + "Jumlah Transaksi", sharedpreferences.getInt(0 + "Jumlah Transaksi", 0));
        String sSaldo = sharedpreferences.getString(0 + "Saldo", "0");
        editor.putString(1 + "Saldo", sSaldo);
        String sPemasukan = sharedpreferences.getString(0 + "Pemasukan", "0");
        editor.putString(1 + "Pemasukan", sPemasukan);
        String sPengeluaran = sharedpreferences.getString(0 + "Pengeluaran", "0");
        editor.putString(1 + "Pengeluaran", sPengeluaran);
        for (int i = 0; i < jlhTransaksi; i++) {
            editor.putString(1 + "Date Transaction Created" + i, sharedpreferences.getString(0 + "Date Transaction Created" + i, ""));
            String sTanggal2 = sharedpreferences.getString(0 + "Tanggal Transaksi" + i, "");
            editor.putString(1 + "Tanggal Transaksi" + i, sTanggal2);
            editor.putString(1 + "Hari Transaksi" + i, sharedpreferences.getString(0 + "Hari Transaksi" + i, ""));
            String sKategori2 = sharedpreferences.getString(0 + "Tipe Transaksi" + i, "");
            editor.putString(1 + "Tipe Transaksi" + i, sKategori2);
            editor.putString(1 + "Kategori Transaksi" + i, sharedpreferences.getString(0 + "Kategori Transaksi" + i, ""));
            String sJumlah2 = String.valueOf(sharedpreferences.getString(0 + "Jumlah Transaksi" + i, ""));
            editor.putString(1 + "Jumlah Transaksi" + i, sJumlah2);
            String sKeterangan2 = sharedpreferences.getString(0 + "Keterangan Transaksi" + i, "");
            editor.putString(1 + "Keterangan Transaksi" + i, sKeterangan2);
            //--image
            ContextWrapper cw1 = new ContextWrapper(getApplicationContext());
            File directory0 = cw1.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath0 = new File(directory0, 0 + "Transaction Photo" + i + ".jpg");
            if (mypath0.exists()) {
                mypath0.renameTo(new File(directory0, 1 + "Transaction Photo" + i + ".jpg"));
            }
            //photo
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
            if (!directory.exists()) {
                directory.mkdir();
            }
            File mypath = new File(directory, 0 + "Transaction Photo" + i + ".jpg");
            if (mypath.exists())
                mypath.renameTo(new File(directory, 1 + "Transaction Photo" + i + ".jpg"));
            //-----
        }
        editor.commit();
    }

    /**
     * Deletes the book in the slot encoded in the button id: removes its settings, totals,
     * transactions and photos, closes the gap in the slot list, lowers the count, loads slot 1 if
     * the deleted book was current, then reopens the list sorted by name ascending.
     */
    private void deleteBook(int iIdToDelete) {
        int jlhTransaksi_del;
        int iId = iIdToDelete - 10000;

        SharedPreferences.Editor editor = sharedpreferences.edit();
//--delete
        int book_id_del = sharedpreferences.getInt(iId + "book_id", 1);
        // Creation stamps, currency and totals of the deleted book are removed along with its
        // transactions below.
        editor.remove(book_id_del + "Time Book Created");
        editor.remove(book_id_del + "Date Book Created");
        editor.remove(book_id_del + "Currency Symbol");
        editor.remove(book_id_del + "Currency Name");
        //--
        editor.remove(book_id_del + "Saldo");
        editor.remove(book_id_del + "Pemasukan");
        editor.remove(book_id_del + "Pengeluaran");
        //-
        jlhTransaksi_del = sharedpreferences.getInt(book_id_del + "Jumlah Transaksi", 0);
        // Walks every stored index and removes its fields and any photo under that index in both
        // folders.
        for (int i = 0; i < jlhTransaksi_del; i++) {
            editor.remove(book_id_del + "Date Transaction Created" + i);
            editor.remove(book_id_del + "Tanggal Transaksi" + i);
            editor.remove(book_id_del + "Hari Transaksi" + i);
            editor.remove(book_id_del + "Tipe Transaksi" + i);
            editor.remove(book_id_del + "Kategori Transaksi" + i);
            editor.remove(book_id_del + "Jumlah Transaksi" + i);
            editor.remove(book_id_del + "Keterangan Transaksi" + i);
            //image---------------------------------------------------------------
            ContextWrapper cw1 = new ContextWrapper(getApplicationContext());
            File directory0 = cw1.getDir("imageDir", Context.MODE_PRIVATE);
            File mypath0 = new File(directory0, book_id_del + "Transaction Photo" + i + ".jpg");
            if (mypath0.exists()) {
                mypath0.delete();
            }
            //photo
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
            if (!directory.exists()) {
                directory.mkdir();
            }
            File mypath = new File(directory, book_id_del + "Transaction Photo" + i + ".jpg");
            if (mypath.exists())
                mypath.delete();
            //---------------------------------------------------------------------
        }
        editor.remove(book_id_del + "Jumlah Transaksi");
        editor.commit();
//- shift the remaining book slots down by one
        int jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
        // Slots after the deleted one each move down one place. E.g. slots 1 to 3 holding ids 1,
        // 4821 and 77, deleting slot 2: one slot follows, "2book_id" becomes 77, "3book_id" is
        // removed and the count becomes 2.
        int jlhc = jlh_Book - iId;
        int[] remaining_id = new int[jlhc];
        String[] remaining_book_name = new String[jlhc];
        for (int i = 0; i < jlhc; i++) {
            remaining_id[i] = sharedpreferences.getInt((iId + i + 1) + "book_id", 1);
            remaining_book_name[i] = sharedpreferences.getString(remaining_id[i] + "Book Name", "Book " + remaining_id[i]);
        }
        for (int i = 0; i < jlhc; i++) {
            editor.putInt(iId + "book_id", remaining_id[i]);
            editor.putString(remaining_id[i] + "Book Name", remaining_book_name[i]);
            iId++;
        }
        // The last slot now duplicates the one below it, so its mapping is dropped.
        editor.remove(jlh_Book + "book_id");
        editor.commit();
//--
        editor.putInt("jlh_Book", jlh_Book > 1 ? jlh_Book - 1 : jlh_Book);
        editor.commit();
//--

        if (book_id_del == book_id) {
            // If the current book was deleted, slot 1 becomes current, which also redraws the
            // dashboard.
            loadBook(1);
        }

        // Closes the old list before opening a fresh one that leaves out the deleted book.
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        viewBookList(sortByNames(1));
    }

    /**
     * Removes repeated dates while keeping the order of first appearance. Unique entries keep
     * their original index in a same-length array, and the gaps (null) are packed out afterwards.
     * E.g. [A, B, A, C] becomes [A, B, null, C] and then [A, B, C]. Empty input gives an empty
     * array.
     */
    private String[] getUniqueDate(String[] unindexedDate) {//return ordinally arranged date
        String dateListed[] = new String[unindexedDate.length];
        int jlh = 0;
        boolean bAlreadyListed = false;
        for (int ug = 0; ug < unindexedDate.length; ug++) {
            for (int g = 0; g < unindexedDate.length; g++) {
                // Comparing against the null gaps is just false, so nothing special is needed for
                // slots not yet filled.
                if (unindexedDate[ug].equals(dateListed[g])) {
                    bAlreadyListed = true;
                    g = unindexedDate.length;
                } else {
                    bAlreadyListed = false;
                }
            }
            if (bAlreadyListed == false) {
                dateListed[ug] = unindexedDate[ug];
                jlh++;
            }
        }
        String sUniqueDate[] = new String[jlh];
        int ga = 0;
        for (int g = 0; g < dateListed.length; g++) {
            if (dateListed[g] != null) {
                sUniqueDate[ga] = dateListed[g];
                ga++;
            }
        }

        return sUniqueDate;
    }

    /**
     * Returns transaction indices of the current book sorted by date; any value other than 1
     * reverses the result, so 0 gives newest first. Dates must be valid dd/MM/yyyy strings, since
     * getDateMonthYear parses each one.
     */
    private int[] sortByTransactionDate(int iAscending) {
        int iOrdinal[] = new int[sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0)];
        int[] tmp_day0 = new int[iOrdinal.length];
        int[] tmp_mon0 = new int[iOrdinal.length];
        int[] tmp_year0 = new int[iOrdinal.length];

        //date
        String sWaktu_Transaksi0[] = new String[sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0)];
        // Splits each date into day, month and year arrays aligned by index for sortDate.
        for (int b = 0; b < sWaktu_Transaksi0.length; b++) {
            sWaktu_Transaksi0[b] = sharedpreferences.getString(book_id + "Tanggal Transaksi" + b, "");
            tmp_day0[b] = getDateMonthYear(sWaktu_Transaksi0[b])[0];
            tmp_mon0[b] = getDateMonthYear(sWaktu_Transaksi0[b])[1];
            tmp_year0[b] = getDateMonthYear(sWaktu_Transaksi0[b])[2];
            iOrdinal[b] = b;
        }
        //sort date
        iOrdinal = sortDate(sWaktu_Transaksi0.length, iOrdinal, tmp_year0, tmp_mon0, tmp_day0);
        if (iAscending == 1) {
            return iOrdinal;
        } else {
            int jlh = iOrdinal.length;
            int[] iOrdinalDesc = new int[iOrdinal.length];
            for (int i = 0; i < iOrdinal.length; i++) {
                jlh--;
                iOrdinalDesc[i] = iOrdinal[jlh];
            }
            return iOrdinalDesc;
        }
    }

    /**
     * Sorts iOrdinal in place into ascending (year, month, day) order with three bubble passes.
     * The month pass swaps only neighbours in the same year and the day pass only neighbours in
     * the same year and month. Strict comparisons keep equal dates in their incoming order. E.g.
     * entries (year 2, month 5), (year 1, month 9), (year 2, month 3): the year pass gives [1, 0,
     * 2], the month pass swaps the last two, giving [1, 2, 0].
     */
    private static int[] sortDate(int length, int[] iOrdinal, int[] tmp_year0, int[] tmp_mon0, int[] tmp_day0) {
//sort year
        int[] tmp_year0_index = copy(tmp_year0, iOrdinal);
        int k1 = 0;
        int g = 0;
        // Repeats full passes until one makes no swap, which marks the array as sorted.
        while (k1 == 0) {
            k1 = 1;
            for (g = 0; g < length - 1; g++) {
                if (tmp_year0_index[g] > tmp_year0_index[g + 1]) {
                    int tmp = tmp_year0_index[g];
                    tmp_year0_index[g] = tmp_year0_index[g + 1];
                    tmp_year0_index[g + 1] = tmp;
                    //indekks
                    tmp = iOrdinal[g];
                    iOrdinal[g] = iOrdinal[g + 1];
                    iOrdinal[g + 1] = tmp;
                    k1 = 0;
                }
            }
        }

//sort month
        int[] tmp_mon0_index = copy(tmp_mon0, iOrdinal);
        k1 = 0;
        g = 0;
        boolean bGagal = false;
        while (k1 == 0) {
            k1 = 1;
            g = 0;
            for (g = 0; g < length - 1; g++) {
                // Neighbours in different years are never swapped, so the year order from the
                // first pass stays intact.
                if (tmp_year0_index[g] == tmp_year0_index[g + 1]) {
                    bGagal = false;
                } else {
                    bGagal = true;
                }
                if (tmp_mon0_index[g] > tmp_mon0_index[g + 1] && bGagal == false) {
                    int tmp = tmp_mon0_index[g];
                    tmp_mon0_index[g] = tmp_mon0_index[g + 1];
                    tmp_mon0_index[g + 1] = tmp;
                    //indekks
                    tmp = iOrdinal[g];
                    iOrdinal[g] = iOrdinal[g + 1];
                    iOrdinal[g + 1] = tmp;
                    k1 = 0;
                }
            }
        }

//sort day
        int[] tmp_day0_index = copy(tmp_day0, iOrdinal);
        k1 = 0;
        g = 0;
        bGagal = false;
        while (k1 == 0) {
            k1 = 1;
            g = 0;
            for (g = 0; g < length - 1; g++) {
                if (tmp_year0_index[g] == tmp_year0_index[g + 1] && tmp_mon0_index[g] == tmp_mon0_index[g + 1]) {
                    bGagal = false;
                } else {
                    bGagal = true;
                }
                if (tmp_day0_index[g] > tmp_day0_index[g + 1] && bGagal == false) {
                    int tmp = tmp_day0_index[g];
                    tmp_day0_index[g] = tmp_day0_index[g + 1];
                    tmp_day0_index[g + 1] = tmp;
                    //indekks
                    tmp = iOrdinal[g];
                    iOrdinal[g] = iOrdinal[g + 1];
                    iOrdinal[g + 1] = tmp;
                    k1 = 0;
                }
            }
        }
        return iOrdinal;
    }

    /**
     * Reorders values into the order of index, so result[i] is array[index[i]]; index must have at
     * least array.length entries, each a valid position in array.
     */
    private static int[] copy(int[] array, int[] index) {
        int[] arrayIndex = new int[array.length];
        for (int i = 0; i < array.length; i++)
            arrayIndex[i] = array[index[i]];
        return arrayIndex;
    }

    /**
     * Reads a dd/MM/yyyy string by fixed positions (characters 0-1 day, 3-4 month, 6-9 year) and
     * does not check the separators. Strings shorter than 10 characters throw
     * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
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
     * Full English month name for the date's month number; a month outside 1 to 12 gives an empty
     * string.
     */
    private String getMonthName(String sDate) {
        String sMonth = "";
        int i = getDateMonthYear(sDate)[1];
        switch (i) {
            case 1:
                sMonth = "January";
                break;
            case 2:
                sMonth = "February";
                break;
            case 3:
                sMonth = "March";
                break;
            case 4:
                sMonth = "April";
                break;
            case 5:
                sMonth = "May";
                break;
            case 6:
                sMonth = "June";
                break;
            case 7:
                sMonth = "July";
                break;
            case 8:
                sMonth = "August";
                break;
            case 9:
                sMonth = "September";
                break;
            case 10:
                sMonth = "October";
                break;
            case 11:
                sMonth = "November";
                break;
            case 12:
                sMonth = "December";
                break;
            default:
                break;
        }
        return sMonth;
    }

    /**
     * Three-letter month name, with the same empty result for a month outside 1 to 12.
     */
    private String getSimpleMonthName(String sDate) {
        String sMonth = "";
        int i = getDateMonthYear(sDate)[1];
        switch (i) {
            case 1:
                sMonth = "Jan";
                break;
            case 2:
                sMonth = "Feb";
                break;
            case 3:
                sMonth = "Mar";
                break;
            case 4:
                sMonth = "Apr";
                break;
            case 5:
                sMonth = "May";
                break;
            case 6:
                sMonth = "Jun";
                break;
            case 7:
                sMonth = "Jul";
                break;
            case 8:
                sMonth = "Aug";
                break;
            case 9:
                sMonth = "Sep";
                break;
            case 10:
                sMonth = "Oct";
                break;
            case 11:
                sMonth = "Nov";
                break;
            case 12:
                sMonth = "Dec";
                break;
            default:
                break;
        }
        return sMonth;
    }

    /**
     * Converts dp to pixels with the display density and rounds, e.g. 3 dp at density 2.0 gives 6
     * px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    /**
     * Scales a size set against a 720-pixel-wide reference to this display, then treats the result
     * as dp. Integer division applies at both steps, e.g. width 1080 and size 10: 720 / 10 = 72
     * and 1080 / 72 = 15, i.e. 15 dp; size 7: 720 / 7 = 102 and 1080 / 102 = 10. The size must be
     * between 1 and 720, since 0 or anything above 720 leads to division by zero.
     */
    private int dpAnySize_to_int(int iReferenceSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int w = width / (720 / iReferenceSize);
        return dp_to_int(w);
    }

    /**
     * Base text size: display width divided by 60, 54, 48, 42 or 36 for the five "Ukuran Teks"
     * values, with "Normal" and any unrecognised value using 48. Integer division, e.g. 1080 / 48
     * gives 22 sp.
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
     * One step larger than setTextViewSize: divisors 54, 48, 42, 36 and 30, default 42, e.g. 1080
     * / 42 gives 25 sp.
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
     * Two steps larger than the base: divisors 48, 42, 36, 30 and 24, default 36, e.g. 1080 / 36
     * gives 30 sp.
     */
    private void setTextViewSize20(TextView tvName) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar"))
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        else//normal
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }

    /**
     * nextInt(10000) returns 0 to 9999, so adding 1 gives ids 1 to 10000 inclusive.
     */
    private static int generateRandomIntegerInRange() {
        Random r = new Random();
        int range = (10000 - 1) + 1;
        return r.nextInt(range) + 1;
    }

    /**
     * Adds thousands grouping to a plain number string of digits with at most one '.', such as the
     * output of changeCommaToDot. A leading minus is removed, the rest formatted and the minus put
     * back. The "Comma (1.234.567,89)" setting groups with '.' and uses ',' for decimals; any
     * other value groups with ',' and keeps '.'. Input must be non-empty, since the digit walk
     * reads at least one character.
     */
    public String getMoneyFormat(String sAngka) {
        if (sAngka.startsWith("-")) return "-" + getMoneyFormat(sAngka.substring(1));
        String sSep = sharedpreferences.getString("Decimal Separator", "Period (1,234,567.89)");
        String sMoneyFormat = "";
        if (sSep.equals("Comma (1.234.567,89)")) {
            boolean bApakahAdaTitik = false;
            int iTitik = 0;
            // Records the position of the last '.', which separates the integer and fraction
            // parts.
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
                // Walks the integer digits right to left, adding a separator after every third
                // digit while digits remain, and builds the text reversed. E.g. "1234567" builds
                // "765.432.1", which is then reversed.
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
            // Reversing restores reading order, e.g. "765.432.1" becomes "1.234.567".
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
                // Same right-to-left walk with ',' as the group mark, e.g. "1234567" builds
                // "765,432,1".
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
     * Turns a decimal comma from a locale-dependent DecimalFormat into a dot so getMoneyFormat can
     * find the decimal point. Every comma is replaced, e.g. "12,5" becomes "12.5", and a string
     * with no comma is returned as is.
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

    /**
     * Shown when the book limit is reached; the button opens the store page for the package named
     * in the URI.
     */
    private void getProVersionDialog() {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_get_pro, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);

        ImageButton ibClose = set_view.findViewById(R.id.ibClose);
        ibClose.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(8), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ImageView iv = set_view.findViewById(R.id.iv);
        iv.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        TextView tvDialog = set_view.findViewById(R.id.tvDialog);
        setTextViewSize17(tvDialog);
        // Fixed feature text shown in the dialog body.
        tvDialog.setText("Purchase Pro Version to get more features and support developer.\nPro Features :\n1) Add Book as many as you want\n2) Load back up data from internal storage\n3) Password security\n4) No ads");
        Button btDialog = set_view.findViewById(R.id.btDialog);
        setTextViewSize(btDialog);
        btDialog.setText("GET PRO");
        btDialog.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=sands9.moneymanager_financialrecord_pro")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=sands9.moneymanager_financialrecord_pro")));
                }
            }
        });

        alertDialog = alB.create();
        alertDialog.show();
    }

    /**
     * Sets the banner flag and a fixed banner image; with "do not show" stored, every banner tap
     * opens the info popup.
     */
    private void bannerAdSource() {
        bannerAdSale = "do not show";
        gifIB_MA.setImageResource(R.drawable.banner_shopping_list);
    }

    /**
     * The info popup opens whenever the flag is not "show", which holds for the value
     * bannerAdSource sets.
     */
    private void bannerAdClick() {
        try {
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        } catch (android.content.ActivityNotFoundException anfe) {
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        }
    }

    /**
     * Info popup for the banner: close button, fixed image and a button that opens the store page
     * for the package in the URI, falling back to the web URL when no app handles market: links.
     */
    private void popUpBannerInfo() {
        //pop up alert
        LayoutInflater li = LayoutInflater.from(MainActivity.this);
        View set_view = li.inflate(R.layout.pop_up_banner_info, null);
        AlertDialog.Builder alB = new AlertDialog.Builder(MainActivity.this);
        alB.setView(set_view);

        ImageButton ibClose_puba = set_view.findViewById(R.id.ibClose_pubi);
        ibClose_puba.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(8), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose_puba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ImageView iv_puba = set_view.findViewById(R.id.iv_pubi);
        // Image and button text are set here rather than in the layout, so the popup content comes
        // from these lines.
        iv_puba.setImageResource(R.drawable.shopping_list_info);
        iv_puba.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        Button btDialog_puba = set_view.findViewById(R.id.btDialog_pubi);
        setTextViewSize20(btDialog_puba);
        btDialog_puba.setText("GET APP");
        btDialog_puba.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btDialog_puba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=sands9.shoppinglist_free")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=sands9.shoppinglist_free")));
                }
            }
        });

        // Stored in alertDialog so the close button above can dismiss it.
        alertDialog = alB.create();
        alertDialog.show();
    }
}
