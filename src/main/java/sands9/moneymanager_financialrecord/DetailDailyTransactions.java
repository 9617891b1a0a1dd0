/*
 * Shows every transaction recorded on one date of the current book, reading records from shared
 * preferences by book id and slot index, and lets the user open one transaction or delete the
 * whole day. onCreate reads the book id, currency symbol and number format. It then builds the day
 * view through lastTransactionDay and applies the saved theme colour. Deleting goes
 * popUpDeleteTransaction, then deleteDailyTransaction, then deleteTransaction. deleteTransaction
 * compacts the numbered slots, moves photo files to match and adjusts the stored totals. Back
 * navigation and the detail screen pass along the report range and the password flag from the
 * launching intent.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

import pl.droidsonroids.gif.GifImageButton;

/**
 * Every record key is built as book id + field name + slot index, so changing a key string here
 * must be matched everywhere the same records are written.
 */
public class DetailDailyTransactions extends Activity {
    /**
     * Holds whichever dialog was shown last, the delete confirmation or the banner info. The
     * button listeners dismiss through this field, so it must be assigned before any button can be
     * clicked.
     */
    AlertDialog alertDialog;
    /**
     * Assigned in onCreate and reassigned in deleteTransaction. Each lookup goes through this
     * single handle.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that stores all books, records, totals and display settings.
     */
    public static final String mypreference = "mypref";
    GifImageButton gifIB_DDTA;
    /**
     * Prefix for every per-book key. It defaults to 0 when no book has been chosen.
     */
    int book_id;
    /**
     * Stored with a trailing space, so amounts read like "Rp. 1,000" when the default symbol is
     * used.
     */
    String sCurrencySymbol;
    /**
     * Pattern "#.###" keeps at most three fraction digits and drops trailing zeros, so 1500.0
     * formats as "1500" and 12.3456 as "12.346".
     */
    DecimalFormat df;
    /**
     * Compared with "show" in bannerAdClick. Any other value makes a click open the info pop-up.
     */
    String bannerAdSale = "";
    /**
     * The date extra must be present in the launching intent. The day view and its side bars are
     * built only when that date is non-empty, while the header colouring always runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_daily_transactions);

        gifIB_DDTA = findViewById(R.id.gifIB_DDTA);

        // Sets the banner image before the click listener is attached.
        bannerAdSource();
        gifIB_DDTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerAdClick();
            }
        });

        // Preferences must be loaded before lastTransactionDay and the text-size helpers run,
        // because they read this field.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);//Get data from Shared Preference
        book_id = sharedpreferences.getInt("book_id", 0);
        // The currency symbol is stored per book, e.g. book 2 reads key "2Currency Symbol".
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol", "Rp.") + " ";
        // DecimalFormat uses the default locale's decimal symbol, which may be a comma;
        // changeCommaToDot turns it back to a dot before getMoneyFormat groups the digits.
        df = new DecimalFormat("#.###");

        //back button
        ImageButton ibBack = findViewById(R.id.ibBack_DDTA);
        // Same routing as onBackPressed: a "Report" extra of 1 returns to the report with its
        // range, and anything else returns to the main screen.
        ibBack.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          if(getIntent().getIntExtra("Report",0)==1) {
                                              toReport();
                                          }else{
                                              toMain();
                                          }
                                      }
                                  }
        );

        //**************************************LAST TRANSACTION DAY**************************************
        String final_date = getIntent().getStringExtra("Detail Daily Transaction Date");
        if(!final_date.isEmpty()) {
            // Fills llLastTransaction first, so the two bars added next can stretch along its full
            // height.
            lastTransactionDay(final_date);
            RelativeLayout rlLastTransaction = findViewById(R.id.rlLastTransaction_DDTA);
            LinearLayout llLastTransaction = findViewById(R.id.llLastTransaction_DDTA);
            LinearLayout llTopLastTransaction = findViewById(R.id.llTopLastTransaction_DDTA);
            //left
            LinearLayout left = new LinearLayout(this);
            left.setBackgroundColor(Color.BLACK);
            // Width comes from dpAnySize_to_int(3), so the bar scales with screen width. The
            // height is set by the ALIGN_TOP and ALIGN_BOTTOM rules below, which pin it to the
            // transaction list.
            RelativeLayout.LayoutParams LparamsLeft = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), ViewGroup.LayoutParams.WRAP_CONTENT);
            LparamsLeft.addRule(RelativeLayout.BELOW, llTopLastTransaction.getId());
            LparamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The rules refer to view ids from the inflated layout, so those ids must stay defined
            // there for the bars to line up.
            LparamsLeft.addRule(RelativeLayout.ALIGN_TOP, llLastTransaction.getId());
            LparamsLeft.addRule(RelativeLayout.ALIGN_BOTTOM, llLastTransaction.getId());
            left.setLayoutParams(LparamsLeft);
            rlLastTransaction.addView(left);
            //right
            LinearLayout right = new LinearLayout(this);
            // Mirror of the left bar on the right edge. Together with the top layout and the
            // divider it frames the day's entries.
            right.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams LparamsRight = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), ViewGroup.LayoutParams.WRAP_CONTENT);
            LparamsRight.addRule(RelativeLayout.BELOW, llTopLastTransaction.getId());
            LparamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            LparamsRight.addRule(RelativeLayout.ALIGN_TOP, llLastTransaction.getId());
            LparamsRight.addRule(RelativeLayout.ALIGN_BOTTOM, llLastTransaction.getId());
            right.setLayoutParams(LparamsRight);
            rlLastTransaction.addView(right);
        }
        //**************************************************TOBAR************************************************
        RelativeLayout rlHeader = findViewById(R.id.rlHeader_DDTA);
        TextView tvAddTransaction = findViewById(R.id.tvAddTransaction_DDTA);
        ImageButton ibEditSave = findViewById(R.id.ibEditSave_DDTA);
        ImageButton ibDelete = findViewById(R.id.ibDelete_DDTA);

        // The title is set in code, so it overrides any text in the layout.
        tvAddTransaction.setText("Daily Transaction");

        // The header widgets and status bar all use the saved "Colour" string, or the default used
        // in the else branch. The stored value must be something Color.parseColor accepts, or
        // parsing throws.
        if (sharedpreferences.contains("Colour")) {
            rlHeader.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvAddTransaction.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibEditSave.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDelete.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            // Window.setStatusBarColor exists only from API 21, hence the version check. The
            // status bar keeps its own colour on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack.setBackgroundColor(Color.parseColor("#00574B"));
            tvAddTransaction.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditSave.setBackgroundColor(Color.parseColor("#00574B"));
            ibDelete.setBackgroundColor(Color.parseColor("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    /**
     * Does not call the superclass, so back never simply closes this screen. It always starts
     * either the report or the main activity.
     */
    @Override
    public void onBackPressed() {
        if(getIntent().getIntExtra("Report",0)==1) {
            toReport();
        }else{
            toMain();
        }
    }

    /**
     * Forwards the existing "Pass" extra, defaulting to 1, only when the password feature is
     * enabled, so the main screen receives the same value it would have had.
     */
    private void toMain(){
        Intent intent = new Intent(this, MainActivity.class);
        if(sharedpreferences.getInt("Password enable",0)==1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    /**
     * Rebuilds the report's date range from the extras this activity was started with. The report
     * reopens on the same range only if the caller supplied them.
     */
    private void toReport(){
        Intent intent = new Intent(this, Report.class);
        // Marks the intent as coming from a report context, the same flag this screen checks to
        // decide where back goes.
        intent.putExtra("Report",1);
        intent.putExtra("tanggal1",getIntent().getStringExtra("tanggal1"));
        intent.putExtra("bulan1",getIntent().getStringExtra("bulan1"));
        intent.putExtra("tahun1",getIntent().getStringExtra("tahun1"));
        intent.putExtra("tanggal2",getIntent().getStringExtra("tanggal2"));
        intent.putExtra("bulan2",getIntent().getStringExtra("bulan2"));
        intent.putExtra("tahun2",getIntent().getStringExtra("tahun2"));
        intent.putExtra("firstYearOfTransaction", getIntent().getStringExtra("firstYearOfTransaction"));
        if(sharedpreferences.getInt("Password enable",0)==1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    /**
     * Builds the day view in order: a date header with a delete button, income and expense totals,
     * a divider, then one clickable row per matching record. It makes a full scan of all slots for
     * the totals and another for the rows.
     */
    private void lastTransactionDay(final String final_date) {
        LinearLayout llLastTransaction = findViewById(R.id.llLastTransaction_DDTA);
        // Record slots run from 0 to count - 1, and every loop here scans that whole range.
        int jumlahTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        //default
        int final_i = 0;
        //find index
        for (int i = 0; i < jumlahTransaksi; i++) {
            // Finds the first slot with this date, only to read its day-name field for the header.
            // Setting i to the count ends the loop after the first hit. With no match final_i
            // stays 0, and slot 0's day name is shown.
            if (sharedpreferences.getString(book_id+"Tanggal Transaksi" + i, "").equals(final_date)) {
                final_i = i;
                i = jumlahTransaksi;
            }
        }
        //**************************DATE*************************
        RelativeLayout rlDateTrans = new RelativeLayout(this);//a head layout
        // dp_to_int converts with display density only, unlike dpAnySize_to_int, which also scales
        // with screen width.
        rlDateTrans.setPadding(dp_to_int(3), 0, 0, 0);
        LinearLayout.LayoutParams Lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlDateTrans.setLayoutParams(Lparams);
        //date
        TextView tv_date = new TextView(this);
        setTextViewSize17(tv_date);
        // The header reads as day name, then "dd MonthName yyyy". For example, "07/03/2021" gives
        // "7 March 2021", since the day is parsed to an int and loses its leading zero.
        tv_date.setText(sharedpreferences.getString(book_id+"Hari Transaksi" + final_i, "") + ", " +
                getDateMonthYear(final_date)[0] + " " + getMonthName(final_date) + " " + getDateMonthYear(final_date)[2]);
        tv_date.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams RLparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RLparams.addRule(RelativeLayout.CENTER_VERTICAL);
        tv_date.setLayoutParams(RLparams);
        //button delete
        ImageButton ibDelete = new ImageButton(this);
        ibDelete.setImageResource(R.drawable.ic_delete_black);
        ibDelete.setBackgroundColor(Color.WHITE);
        ibDelete.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        RelativeLayout.LayoutParams ibDeleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibDeleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibDelete.setLayoutParams(ibDeleteParams);
        // Deletes every record with this date, not a single one, after the user confirms in the
        // pop-up.
        ibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpDeleteTransaction(final_date);
            }
        });
        //add onto lay
        rlDateTrans.addView(tv_date);//add text view to a layout
        rlDateTrans.addView(ibDelete);//add button delete to a layout
        llLastTransaction.addView(rlDateTrans);
        //****************************INCOME EXPENSE********************
        Double income = 0.0;
        Double expense = 0.0;
        for (int i = 0; i < jumlahTransaksi; i++) {
            if (sharedpreferences.getString(book_id+"Tanggal Transaksi" + i, "").equals(final_date)) {
                // Only the exact string "Income" counts as income. Any other type value goes to
                // expenses.
                if (sharedpreferences.getString(book_id+"Tipe Transaksi" + i, "Income").equals("Income")) {
                    income += Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + i, "0"));
                } else {
                    expense += Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + i, "0"));
                }
            }
        }
        //income
        RelativeLayout rlIncome = new RelativeLayout(this);//headLayout for TextView income
        rlIncome.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        LinearLayout.LayoutParams LparamsRIncome = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlIncome.setLayoutParams(LparamsRIncome);

        TextView tv_income = new TextView(this);
        setTextViewSize17(tv_income);
        tv_income.setText("Income");
        tv_income.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams RLparamsIncome = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLparamsIncome.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv_income.setLayoutParams(RLparamsIncome);

        TextView tv_income_money = new TextView(this);
        setTextViewSize17(tv_income_money);
        // Formats in three steps: df limits the fractions, changeCommaToDot normalises the decimal
        // mark, and getMoneyFormat inserts grouping. For example, 1234567.5 gives "1,234,567.5" in
        // period mode.
        tv_income_money.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(income))));
        tv_income_money.setTextColor(Color.parseColor("#008800"));
        RelativeLayout.LayoutParams RLparamIncomeMoney = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLparamIncomeMoney.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_income_money.setLayoutParams(RLparamIncomeMoney);

        rlIncome.addView(tv_income);//add INCOME textView in a Layout
        rlIncome.addView(tv_income_money);//add INCOME TEXT VALUE in a layout
        llLastTransaction.addView(rlIncome);//add layout text INCOME to linear layout
        //expense
        RelativeLayout rlExpense = new RelativeLayout(this);
        rlExpense.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
        LinearLayout.LayoutParams LparamsRExpense = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlExpense.setLayoutParams(LparamsRExpense);

        TextView tv_expense = new TextView(this);
        setTextViewSize17(tv_expense);
        tv_expense.setText("Expenses");
        tv_expense.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams RLparamsExpensesValue = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLparamsExpensesValue.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv_expense.setLayoutParams(RLparamsExpensesValue);

        TextView tv_expenses_money = new TextView(this);
        setTextViewSize17(tv_expenses_money);
        tv_expenses_money.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(expense))));
        tv_expenses_money.setTextColor(Color.parseColor("#880000"));
        RelativeLayout.LayoutParams RLparamsExpenses = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLparamsExpenses.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tv_expenses_money.setLayoutParams(RLparamsExpenses);

        rlExpense.addView(tv_expense);//add EXPENSE textView in a Layout
        rlExpense.addView(tv_expenses_money);//add EXPENSE TEXT VALUE in a layout
        llLastTransaction.addView(rlExpense);//add layout text EXPENSE to linear layout
        //DIVIDER
        LinearLayout divider = new LinearLayout(this);
        divider.setBackgroundColor(Color.BLACK);
        // Height uses the screen-width scaling, matching the 3-unit side bars so the frame lines
        // share one thickness.
        LinearLayout.LayoutParams LparamsRDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        divider.setLayoutParams(LparamsRDivider);
        llLastTransaction.addView(divider);//add layout divider to linear layout
        //transaksi perhari--------------------------------------------------------------------------
        for (int i = 0; i < jumlahTransaksi; i++) {
            // One row is made per matching slot, in slot order, so rows appear in the order
            // records are stored.
            if (sharedpreferences.getString(book_id+"Tanggal Transaksi" + i, "").equals(final_date)) {
                LinearLayout llTransaksi = new LinearLayout(this);
                llTransaksi.setOrientation(LinearLayout.HORIZONTAL);
                // A weight sum of 3 with weight 1 for each of the three text views gives category,
                // note and amount a third of the row each.
                llTransaksi.setWeightSum(3);
                llTransaksi.setPadding(dp_to_int(3), dp_to_int(3), dp_to_int(3), dp_to_int(3));
                // Copied into a final local so the click listener passes this row's own slot index
                // and not the loop's last value.
                final int index = i;
                llTransaksi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        detailDailyToDetailTransaction(final_date, index);
                    }
                });
                // One LayoutParams instance is shared by the three text views in this row. Width 0
                // with weight 1 lets the weights divide the space.
                LinearLayout.LayoutParams Lparam = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                //layout
                TextView kategori = new TextView(this);
                setTextViewSize(kategori);
                kategori.setText(sharedpreferences.getString(book_id+"Kategori Transaksi" + i, ""));
                kategori.setLayoutParams(Lparam);
                kategori.setTextColor(Color.DKGRAY);

                TextView keterangan = new TextView(this);
                setTextViewSize(keterangan);
                keterangan.setText(sharedpreferences.getString(book_id+"Keterangan Transaksi" + i, ""));
                keterangan.setLayoutParams(Lparam);
                keterangan.setTextColor(Color.BLACK);

                TextView jumlah = new TextView(this);
                setTextViewSize(jumlah);
                // Each amount is formatted the same way as the totals. A stored amount must parse
                // as a double, and a missing one shows as 0.
                jumlah.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + i, "0"))))));
                jumlah.setLayoutParams(Lparam);

                // Income amounts use the same colour as the income total, and everything else the
                // expense colour.
                if (sharedpreferences.getString(book_id+"Tipe Transaksi" + i, "Income").equals("Income")) {
                    jumlah.setTextColor(Color.parseColor("#008800"));
                } else {
                    jumlah.setTextColor(Color.parseColor("#880000"));
                }
                //add
                llTransaksi.addView(kategori);
                llTransaksi.addView(keterangan);
                llTransaksi.addView(jumlah);
                llLastTransaction.addView(llTransaksi);
            }
        }
    }

    /**
     * Opens one transaction by its date and slot index. The index is only valid until a deletion
     * shifts the slots.
     */
    private void detailDailyToDetailTransaction(String final_date, int final_i) {
        Intent intent = new Intent(this,DetailTransaction.class);
        intent.putExtra("date",final_date);//date of the transaction
        intent.putExtra("index",final_i);//index of the transaction
        // The report range travels along only when this screen itself was opened from a report.
        if(getIntent().getIntExtra("Report",0)==1) {
            intent.putExtra("Report",1);
            intent.putExtra("tanggal1",getIntent().getStringExtra("tanggal1"));
            intent.putExtra("bulan1",getIntent().getStringExtra("bulan1"));
            intent.putExtra("tahun1",getIntent().getStringExtra("tahun1"));
            intent.putExtra("tanggal2",getIntent().getStringExtra("tanggal2"));
            intent.putExtra("bulan2",getIntent().getStringExtra("bulan2"));
            intent.putExtra("tahun2",getIntent().getStringExtra("tahun2"));
            intent.putExtra("firstYearOfTransaction", getIntent().getStringExtra("firstYearOfTransaction"));
        }
        if(sharedpreferences.getInt("Password enable",0)==1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
        }
        startActivity(intent);
    }

    /**
     * Builds the confirmation from a custom layout and sets its sizes and margins in code. "Yes"
     * deletes the whole day and goes to the main screen, and "No" only closes the dialog.
     */
    private void popUpDeleteTransaction(final String final_date) {
        //inflate pop up layout to dialog
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        // Inflated without a parent, so the dialog's own container supplies the layout context.
        View deleteDialogView = layoutInflaterAndroid.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder deleteTransaction = new AlertDialog.Builder(this);
        deleteTransaction.setView(deleteDialogView);
        //Layout
        RelativeLayout rlDialog = deleteDialogView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams RLParamsDialog = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLParamsDialog.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RLParamsDialog.addRule(RelativeLayout.CENTER_VERTICAL);
        rlDialog.setLayoutParams(RLParamsDialog);
        rlDialog.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        // The message view is given this id in code so the button row's BELOW rule can point at
        // it.
        int id = 3820;
        //Text View
        TextView tv_set = deleteDialogView.findViewById(R.id.tv_ddt);
        tv_set.setText("Delete all transactions on this date ?");
        setTextViewSize20(tv_set);
        tv_set.setId(id);

        //layout button
        LinearLayout ll = deleteDialogView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams LPLayoutButton = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LPLayoutButton.setMargins(0, dpAnySize_to_int(10), 0, 0);
        // Places the button row under the message. It must run after setId above, or getId would
        // return the layout's id.
        LPLayoutButton.addRule(RelativeLayout.BELOW, tv_set.getId());
        ll.setLayoutParams(LPLayoutButton);
        //bt negative
        Button btCancel_adt = deleteDialogView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize20(btCancel_adt);
        LinearLayout.LayoutParams LPbtCancel_adt = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        LPbtCancel_adt.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(LPbtCancel_adt);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the shared field, which is assigned at create near the end of
                // this method, before any click can happen.
                alertDialog.dismiss();
            }
        });
        //bt positive
        Button btOk_adt = deleteDialogView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize20(btOk_adt);
        LinearLayout.LayoutParams LPbtOk_adt = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        LPbtOk_adt.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(LPbtOk_adt);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion happens before dismissing and navigating, so the main screen starts
                // after the records and totals have been written.
                deleteDailyTransaction(final_date);
                alertDialog.dismiss();
                toMain();
            }
        });
        //colour
        if(sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else{
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //show hasil dialog ke user
        alertDialog = deleteTransaction.create();
        alertDialog.show();
    }

    /**
     * Deletes all records with this date. Each pass rescans from slot 0, deletes the first match
     * and restarts, because deleteTransaction shifts every later slot down by one. The loop ends
     * after a pass finds no match.
     */
    private void deleteDailyTransaction(String final_date) {
        Boolean masihAdaYangSama;
        // For example, with 4 slots whose dates match at 1 and 3: pass one deletes slot 1, so the
        // old slot 3 becomes slot 2. Pass two deletes slot 2, and pass three finds nothing and
        // stops.
        do {
            masihAdaYangSama = false;//di set tidak ada data yang sama
            // The count is reread on each pass because every deletion lowers it by one.
            int jumlahTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
            for (int i = 0; i < jumlahTransaksi; i++) {
                if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "").equals(final_date)) {
                    deleteTransaction(i);
                    masihAdaYangSama = true;//tandai data yang sama
                    // Setting i past the count ends the scan right after one deletion, since the
                    // slot indices just changed.
                    i = jumlahTransaksi + 1;//berhenti perulangan
                }
            }
        }while (masihAdaYangSama == true);//selama masih ada data yang sama maka looping terus
    }

    /**
     * Removes one slot by adjusting the stored totals and copying every later slot down by one. It
     * renames the matching photo files, clears the last slot and lowers the count, then commits
     * everything in one write.
     */
    private void deleteTransaction(int final_i) {
        // Reloads the preferences so the following reads use the same file the editor writes to.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);//Get data from Shared Preference
        SharedPreferences.Editor editor = sharedpreferences.edit();
        //saldo pemasukan pengeluaran
        Double saldo = Double.valueOf(sharedpreferences.getString(book_id+"Saldo", "0"));
        Double pemasukan = Double.valueOf(sharedpreferences.getString(book_id+"Pemasukan", "0"));
        Double pengeluaran = Double.valueOf(sharedpreferences.getString(book_id+"Pengeluaran", "0"));
        //hitung ulang
        if (sharedpreferences.getString(book_id+"Tipe Transaksi" + final_i, "").equals("Income")) {
            pemasukan = pemasukan - Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + final_i, "0"));
            saldo = saldo - Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + final_i, "0"));
        } else {
            pengeluaran = pengeluaran - Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + final_i, "0"));
            // A type other than "Income", including a missing one, is treated as an expense here.
            saldo = saldo + Double.valueOf(sharedpreferences.getString(book_id+"Jumlah Transaksi" + final_i, "0"));
        }
        editor.putString(book_id+"Saldo", String.valueOf(saldo));
        editor.putString(book_id+"Pemasukan", String.valueOf(pemasukan));
        editor.putString(book_id+"Pengeluaran", String.valueOf(pengeluaran));
        //delete transactions by shifting from nth final_i
        int jumlahTransaksi = sharedpreferences.getInt(book_id+"Jumlah Transaksi" ,0);
        // Number of slots after the deleted one. With a count of 5 and index 1 this is 3, covering
        // slots 2, 3 and 4.
        int jumlahTransaksiSetelahFinl_i = jumlahTransaksi - (final_i + 1);
        //array transaksi next into an array
        String[] aDTTC = new String[jumlahTransaksiSetelahFinl_i];//date transaction created
        String[] aTT = new String[jumlahTransaksiSetelahFinl_i];//Tanggal Transaksi
        String[] aHT = new String[jumlahTransaksiSetelahFinl_i];//Hari Transaksi
        String[] aTIT = new String[jumlahTransaksiSetelahFinl_i];//Tipe Transaksi
        String[] aKT = new String[jumlahTransaksiSetelahFinl_i];//Kategori Transaksi
        String[] aJT = new String[jumlahTransaksiSetelahFinl_i];//Jumlah Transaksi
        String[] aKeterangan = new String[jumlahTransaksiSetelahFinl_i];//Keterangan Transaksi

        //delete photo first
        ContextWrapper cwfinl_i = new ContextWrapper(getApplicationContext());//view, access directories
        // Each photo is named by book id and slot index, so its file must move whenever its
        // record's slot changes.
        File directoryfinl_i = cwfinl_i.getDir("imageDir", Context.MODE_PRIVATE);
        File mypathfinl_i = new File(directoryfinl_i, book_id+"Transaction Photo"+final_i+".jpg");
        // The deleted slot's photo is removed first. That frees its name, so the next slot's photo
        // can be renamed onto it without a clash.
        if(mypathfinl_i.exists()) {
            mypathfinl_i.delete();
        }

        File galleryFolderfinl_i = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if(!galleryFolderfinl_i.exists()) {
            // The public pictures folder holds a second copy of each photo under the same name. It
            // is created if absent, and then gets the same delete and rename treatment as the
            // private copy.
            galleryFolderfinl_i.mkdir();
        }
        File gallerypathfinl_i = new File(galleryFolderfinl_i, book_id+"Transaction Photo"+final_i+".jpg");
        if(gallerypathfinl_i.exists()) {
            gallerypathfinl_i.delete();
        }
        //delete by shifting from final_i + 1
        int kl = final_i;
        for(int i = 0; i<jumlahTransaksiSetelahFinl_i; i++){
            kl++;
            aDTTC[i] = sharedpreferences.getString(book_id+"Date Transaction Created" + kl, "");
            aTT[i] = sharedpreferences.getString(book_id+"Tanggal Transaksi" + kl, "");
            aHT[i] = sharedpreferences.getString(book_id+"Hari Transaksi" + kl, "");
            aTIT[i] = sharedpreferences.getString(book_id+"Tipe Transaksi" + kl, "");
            aKT[i] = sharedpreferences.getString(book_id+"Kategori Transaksi" + kl, "");
            aJT[i] = sharedpreferences.getString(book_id+"Jumlah Transaksi" + kl, "");
            aKeterangan[i] = sharedpreferences.getString(book_id+"Keterangan Transaksi" + kl, "");
            //switch photo as well
            ContextWrapper cwFoto = new ContextWrapper(getApplicationContext());//view, access directories
            File directoryFoto = cwFoto.getDir("imageDir", Context.MODE_PRIVATE);
            File mypathFoto = new File(directoryFoto, book_id+"Transaction Photo"+kl+ ".jpg");
            if(mypathFoto.exists()) {
                // Renaming in ascending order means each target name has already been vacated, by
                // the delete above or by the previous rename.
                mypathFoto.renameTo(new File(directoryFoto, book_id+"Transaction Photo"+(kl-1)+".jpg"));
            }

            File galleryFolderFoto = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
            if(!galleryFolderFoto.exists()) {
                galleryFolderFoto.mkdir();
            }
            File gallerypathFoto = new File(galleryFolderFoto, book_id+"Transaction Photo"+kl+ ".jpg");
            if(gallerypathFoto.exists()) {
                gallerypathFoto.renameTo(new File(galleryFolderFoto, book_id+"Transaction Photo"+(kl-1)+".jpg"));
            }
        }
        //write the shifted data back starting at final_i
        for(int i = 0; i<jumlahTransaksiSetelahFinl_i; i++){
            // Writes the saved fields back starting at the deleted index. With index 1 and a count
            // of 5, slots 2, 3 and 4 land in 1, 2 and 3.
            editor.putString(book_id+"Date Transaction Created" + final_i, aDTTC[i]);
            editor.putString(book_id+"Tanggal Transaksi" + final_i, aTT[i]);
            editor.putString(book_id+"Hari Transaksi" + final_i, aHT[i]);
            editor.putString(book_id+"Tipe Transaksi" + final_i, aTIT[i]);
            editor.putString(book_id+"Kategori Transaksi" + final_i, aKT[i]);
            editor.putString(book_id+"Jumlah Transaksi" + final_i, aJT[i]);
            editor.putString(book_id+"Keterangan Transaksi" + final_i, aKeterangan[i]);
            // The deleted index doubles as the write cursor. It is not used again as the original
            // index after this loop.
            final_i++;
        }
        //remove the now unused last slot
        editor.remove(book_id+"Date Transaction Created" + (jumlahTransaksi-1));
        editor.remove(book_id+"Tanggal Transaksi" + (jumlahTransaksi-1));
        editor.remove(book_id+"Hari Transaksi" + (jumlahTransaksi-1));
        editor.remove(book_id+"Tipe Transaksi" + (jumlahTransaksi-1));
        editor.remove(book_id+"Kategori Transaksi" + (jumlahTransaksi-1));
        editor.remove(book_id+"Jumlah Transaksi" + (jumlahTransaksi-1));
        editor.remove(book_id+"Keterangan Transaksi" + (jumlahTransaksi-1));
        //delete also the photo of the last slot
        ContextWrapper cwLast = new ContextWrapper(getApplicationContext());//view, access directories
        File directoryLast = cwLast.getDir("imageDir", Context.MODE_PRIVATE);
        // Removes any photo still named after the old last index, in both folders.
        File mypathLast = new File(directoryLast, book_id+"Transaction Photo"+(jumlahTransaksi - 1)+".jpg");
        if(mypathLast.exists()) {
            mypathLast.delete();
        }

        File galleryFolderLast = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if(!galleryFolderLast.exists()) {
            galleryFolderLast.mkdir();
        }
        File gallerypathLast = new File(galleryFolderLast, book_id+"Transaction Photo"+(jumlahTransaksi - 1)+".jpg");
        if(gallerypathLast.exists()) {
            gallerypathLast.delete();
        }
        //save
        editor.putInt(book_id+"Jumlah Transaksi", jumlahTransaksi-1);
        // commit writes synchronously, so the next pass of deleteDailyTransaction reads the
        // updated count and slots.
        editor.commit();
    }

    //this function is for returning month date year from that text => [0] is date, [1] is month, [2] is year
    //Example:: int[] arrayDMY = getDateMonthYear(dateNow) :: arrayDMY[0]==11 // arrayDMY[1]==5 // arrayDMY[2]==2016
    private static int[] getDateMonthYear(String date){
        // Reads fixed positions and expects two day digits, a separator, two month digits, a
        // separator and four year digits. Any single character may act as a separator, since
        // positions 2 and 5 are skipped.
        int[] finalDMY;
        finalDMY = new int[3];
        // For example, "25-12-2020" gives [25, 12, 2020]. A string shorter than ten characters
        // makes charAt throw, and non-digits make Integer.valueOf throw.
        char[] cArrDate = {date.charAt(0), date.charAt(1)};
        finalDMY[0] = Integer.valueOf(String.valueOf(cArrDate));
        cArrDate[0] = date.charAt(3);
        cArrDate[1] = date.charAt(4);
        finalDMY[1] = Integer.valueOf(String.valueOf(cArrDate));
        // A new four-character array is needed for the year, because the two-character array used
        // for day and month is too short.
        cArrDate = new char[]{date.charAt(6), date.charAt(7), date.charAt(8), date.charAt(9)};
        finalDMY[2] = Integer.valueOf(String.valueOf(cArrDate));
        return finalDMY;
    }

    //this function is for returning a month name. if the month is 11 then `monthStringName` is November
    private String getMonthName(String date){
        String monthStringName;
        // Month numbers outside 1 to 12, such as "00" in the month field, give an empty name and
        // not an exception.
        int month = getDateMonthYear(date)[1];
        switch (month){
            case 1: monthStringName = "January";
                break;
            case 2: monthStringName = "February";
                break;
            case 3: monthStringName = "March";
                break;
            case 4: monthStringName = "April";
                break;
            case 5: monthStringName = "May";
                break;
            case 6: monthStringName = "June";
                break;
            case 7: monthStringName = "July";
                break;
            case 8: monthStringName = "August";
                break;
            case 9: monthStringName = "September";
                break;
            case 10: monthStringName = "October";
                break;
            case 11: monthStringName = "November";
                break;
            case 12: monthStringName = "December";
                break;
            default: monthStringName = "";
                break;
        }
        return monthStringName;
    }

    //this function is for returning a month name. if the month is 11 then `monthStringName` is Nov
    private String getSimpleMonthName(String date){
        String monthStringName;
        // Same mapping as getMonthName, but with three-letter names, e.g. month 9 gives "Sep".
        int month = getDateMonthYear(date)[1];
        switch (month){
            case 1: monthStringName = "Jan";
                break;
            case 2: monthStringName = "Feb";
                break;
            case 3: monthStringName = "Mar";
                break;
            case 4: monthStringName = "Apr";
                break;
            case 5: monthStringName = "May";
                break;
            case 6: monthStringName = "Jun";
                break;
            case 7: monthStringName = "Jul";
                break;
            case 8: monthStringName = "Aug";
                break;
            case 9: monthStringName = "Sep";
                break;
            case 10: monthStringName = "Oct";
                break;
            case 11: monthStringName = "Nov";
                break;
            case 12: monthStringName = "Dec";
                break;
            default: monthStringName = "";
                break;
        }
        return monthStringName;
    }

    //convert dp to int
    private int dp_to_int(int dp) {
        // Multiplies by display density and rounds, e.g. 3 dp at density 2.0 gives 6 pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    //scale dp to the screen width relative to a 720 wide reference, then convert to int
    private int dpAnySize_to_int(int dp){
        // Scales a size given against a 720-pixel-wide reference to the actual screen width, then
        // converts that to pixels.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int dpAllSize = 720;
        // Integer division happens twice. For example, dp 3 on a 1080-wide screen gives 720/3 =
        // 240, then 1080/240 = 4, then dp_to_int(4). dp must be between 1 and 720 so the inner
        // quotient is not zero.
        int final_dp = screenWidth/(dpAllSize/dp);
        return dp_to_int(final_dp);
    }

    /**
     * Sets text size in sp as screen width divided by a divisor chosen from the "Ukuran Teks"
     * setting. Smaller divisors give larger text, e.g. 1080 wide with the default divisor 48 gives
     * 22 (22.5 truncated).
     */
    private void setTextViewSize(TextView tv){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth  = displaymetrics.widthPixels;
        // Each branch rereads the setting. Any value not matched here, including a missing one,
        // falls through to the default divisor.
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/60);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/54);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/42);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/36);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/48);
        }
    }

    /**
     * Same scheme as setTextViewSize, one step larger for every setting. For example, the default
     * divisor 42 on a 1080-wide screen gives 25.
     */
    private void setTextViewSize17(TextView tv){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth  = displaymetrics.widthPixels;
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/54);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/48);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/36);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/30);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/42);
        }
    }

    /**
     * The largest of the three size helpers, used for dialog text. The default divisor 36 on a
     * 1080-wide screen gives 30.
     */
    private void setTextViewSize20(TextView tv){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth  = displaymetrics.widthPixels;
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/48);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/42);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/30);
        }else
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/24);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenWidth/36);
        }
    }

    /**
     * Inserts a group separator every three integer digits and writes the decimal mark chosen by
     * the "Decimal Separator" setting. It expects a dot as the decimal mark in its input. Comma
     * mode turns "1234567.89" into "1.234.567,89", and any other setting value gives
     * "1,234,567.89".
     */
    public String getMoneyFormat(String moneyValue){
        String hasil = "";
        // Only the exact comma option string selects comma mode. A missing or different value uses
        // the period branch.
        if(sharedpreferences.getString("Decimal Separator", "Period (1,234,567.89)").equals("Comma (1.234.567,89)")) {
            //Rp.1.234.567,89
            int iIndexComma = 0;
            boolean ada = false;
            // The scan keeps the index of the last dot it sees and flags that the input has a
            // fractional part.
            for (int i = 0; i < moneyValue.length(); i++) {
                if (moneyValue.charAt(i) == '.') {
                    iIndexComma = i;
                    ada = true;
                }
            }
            //collect the integer digits in reverse, with a separator after every 3 digits
            int noComa = 0;
            String uangtemp = "";
            if (ada == false) {
                int i = moneyValue.length() - 1;
                do {
                    uangtemp += moneyValue.charAt(i);
                    i--;
                    noComa++;
                    // Digits are collected right to left, with a separator after every third digit
                    // only if more digits remain. For example, "1000" collects "000.1", which
                    // reverses to "1.000".
                    if (noComa % 3 == 0 && i >= 0) {
                        uangtemp += ".";
                    }
                } while (noComa < moneyValue.length());
            } else {
                int i = iIndexComma - 1;
                while (noComa < iIndexComma) {
                    uangtemp += moneyValue.charAt(i);
                    i--;
                    noComa++;
                    if (noComa % 3 == 0 && i >= 0) {
                        uangtemp += ".";
                    }
                }
            }

            // Reversing the collected string restores the normal order, and the fraction digits
            // are appended afterwards, unchanged.
            for (int i = uangtemp.length() - 1; i >= 0; i--) {
                hasil += uangtemp.charAt(i);
            }
            // The fractional part keeps exactly the digits after the dot, so "12.5" becomes "12,5"
            // in comma mode.
            if (ada == true) {
                hasil += ",";
                for (int j = iIndexComma + 1; j < moneyValue.length(); j++) {
                    hasil += moneyValue.charAt(j);
                }
            }
        }else{
            //Rp.1,234,567.89
            int iIndexComma = 0;
            boolean ada = false;
            for (int i = 0; i < moneyValue.length(); i++) {
                if (moneyValue.charAt(i) == '.') {
                    iIndexComma = i;
                    ada = true;
                }
            }
            //collect the integer digits in reverse, with a separator after every 3 digits
            int noComa = 0;
            String uangtemp = "";
            if (ada == false) {
                int i = moneyValue.length() - 1;
                do {
                    uangtemp += moneyValue.charAt(i);
                    i--;
                    noComa++;
                    if (noComa % 3 == 0 && i >= 0) {
                        uangtemp += ",";
                    }
                } while (noComa < moneyValue.length());
            } else {
                int i = iIndexComma - 1;
                while (noComa < iIndexComma) {
                    uangtemp += moneyValue.charAt(i);
                    i--;
                    noComa++;
                    if (noComa % 3 == 0 && i >= 0) {
                        uangtemp += ",";
                    }
                }
            }

            for (int i = uangtemp.length() - 1; i >= 0; i--) {
                hasil += uangtemp.charAt(i);
            }
            if (ada == true) {
                hasil += ".";
                for (int j = iIndexComma + 1; j < moneyValue.length(); j++) {
                    hasil += moneyValue.charAt(j);
                }
            }
        }
        return hasil;
    }

    /**
     * Replaces every comma with a dot, so a locale-formatted "1234,5" becomes "1234.5". Input
     * without a comma is returned as given.
     */
    private static String changeCommaToDot(String inputan){
        String hasil ="";
        boolean thereIsCommaOrDot = false;
        // Setting i past the length stops the scan at the first comma. Its only job is to detect
        // whether any comma exists.
        for(int i = 0; i<inputan.length(); i++){
            if(inputan.charAt(i) == ','){
                thereIsCommaOrDot = true;
                i = inputan.length()+1;
            }
        }

        // The second pass rebuilds the string character by character, turning each comma into a
        // dot.
        if(thereIsCommaOrDot == true) {
            for(int i =0; i<inputan.length(); i++){
                if(inputan.charAt(i) == ','){
                    hasil += ".";
                }else{
                    hasil += inputan.charAt(i);
                }
            }
        }
        if(thereIsCommaOrDot==true){
            return hasil;
        }else{
            return inputan;
        }
    }

    /**
     * Fixes the flag to "do not show" and sets the banner image, so the check in bannerAdClick
     * always leads to the info pop-up.
     */
    private void bannerAdSource() {
        bannerAdSale = "do not show";
        gifIB_DDTA.setImageResource(R.drawable.banner_ad_matrix_app);
    }

    private void bannerAdClick() {
        try {
            // Any flag value other than "show" opens the info pop-up. The catch branch repeats the
            // same check.
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        } catch (ActivityNotFoundException anfe) {
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        }
    }
    //Pop up banner info
    private void popUpBannerInfo() {
        //inflate pop up layout to dialog
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        // Inflated without a parent and attached to the dialog through setView, like the delete
        // confirmation.
        View mView = layoutInflaterAndroid.inflate(R.layout.pop_up_banner_info, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(mView);

        ImageButton ibClose = mView.findViewById(R.id.ibClose_pubi);
        ibClose.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(8), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the shared alertDialog field, which holds this dialog once create
                // runs below.
                alertDialog.dismiss();
            }
        });

        ImageView ivImg = mView.findViewById(R.id.iv_pubi);
        ivImg.setImageResource(R.drawable.matrix_app_info);
        ivImg.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        Button btGetApp = mView.findViewById(R.id.btDialog_pubi);
        setTextViewSize20(btGetApp);
        btGetApp.setText("GET APP");
        btGetApp.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btGetApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //app link
                String link = "com.example.matrix";
                try {
                    // First tries the store app's market: scheme. If no activity handles it,
                    // ActivityNotFoundException triggers the web address fallback below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    // The fallback opens the same app id as an https store page, which a browser
                    // can handle.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                }
            }
        });

        // Replaces any earlier dialog in the shared field, so later dismiss calls act on this one.
        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
