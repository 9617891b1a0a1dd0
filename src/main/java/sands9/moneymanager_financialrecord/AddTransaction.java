/*
 * Builds the form for entering one transaction (date, type, category, amount, note and an optional
 * photo) and saves it to SharedPreferences under keys prefixed by the current book id, updating
 * that book's running totals and transaction count before starting MainActivity. The category
 * lists for each side are stored in the same preferences as numbered keys plus a count. A dialog
 * lists them in name or creation-date order and lets the user add, rename or delete entries; each
 * change is committed and the dialog is rebuilt. A photo comes from the camera (a file in the
 * public DCIM/Camera folder passed through a FileProvider) or from the gallery, and is shown
 * downsampled to about half the screen width. On save the photo is written as a JPEG in private
 * storage, and the original file is copied to a public DCIM folder. Shared fields tie the dialogs
 * together: the view id counter, the AlertDialog slots, and the sort mode and direction.
 */
package sands9.moneymanager_financialrecord;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageButton;

/**
 * Extends the platform Activity directly, so dialogs are android.app.AlertDialog and permission
 * checks and requests go through ActivityCompat.
 */
public class AddTransaction extends Activity {
    /**
     * Name of the SharedPreferences file used throughout; categories, counts, totals, transactions
     * and display settings are all read from and written to this one file.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    Calendar myCalendar;
    TextView tvInputTanggal;
    TextView tvInputTipe;
    TextView tvInputKategori;
    /**
     * Sort direction for the category list: 1 means ascending and any other value (ascDesc uses 0)
     * means descending; onCreate starts it at 1.
     */
    int iAscending;
    /**
     * Filled by createIdsKategoriList with values derived from the view id counter.
     */
    int[] idsKategori;
    Button btSort_puk;
    ImageButton ibAscDes_puk;
    ImageButton ibSort_puk;
    /**
     * alertDialog holds whichever top-level dialog opened last (category list, image picker,
     * remove-photo prompt or banner info), so every dismiss through it closes that one.
     * alertDialog1 holds the add or rename dialog and alertDialog2 the delete confirmation; both
     * sit on top of the list.
     */
    AlertDialog alertDialog;
    AlertDialog alertDialog1;
    AlertDialog alertDialog2;
    /**
     * Set by updateLabel from the picked date. dayOfWeek is a Calendar.DAY_OF_WEEK value from 1 to
     * 7 that getDay later turns into a weekday name; it stays 0 until a date is picked.
     */
    int year1, month1, date1, dayOfWeek;
    /**
     * Prefix of every transaction and total key, read from the "book_id" preference (default 0),
     * so each book keeps its own records and totals.
     */
    int book_id;
    /**
     * Current sort mode, shown on the list's sort button. menuSort and ascDesc rebuild the list
     * only when this text equals one of the two sort strings exactly.
     */
    String sSort = "Sort by Name";
    ImageView iv_DTA;
    File srcFileFromCamera;
    private String cameraFilePath;
    /**
     * These codes tell the two picture results apart in onActivityResult and the two permission
     * requests apart in onRequestPermissionsResult, so each pair must stay distinct.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    /**
     * Downsampled bitmap of the chosen picture. iPhoto is 1 while a picture is attached and 0
     * otherwise; the view, remove and save paths test iPhoto before using photo.
     */
    Bitmap photo = null;
    int iPhoto = 0;
    /**
     * Counter for ids given to views created or repositioned in code. It starts at the stored "id"
     * preference (default 1) and only grows, so each setId call takes a value not used before in
     * this instance.
     */
    int id;
    /**
     * Full-size source file of the attached picture (the camera file or the gallery path), used
     * for viewing it and for the public copy made on save.
     */
    String srcFilePath;

    GifImageButton gifIB_AA;
    /**
     * bannerAdSource sets this flag and bannerAdClick compares it with "show".
     */
    String bannerAdSale = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activiy);
        // The camera may outlive this screen; its output file comes back in the saved state.
        if (savedInstanceState != null && savedInstanceState.getString("srcFileFromCamera") != null) {
            // Rebuilds both camera fields exactly as createImageFile set them, so onActivityResult
            // can still read the captured file if the activity was recreated while the camera app
            // was open.
            srcFileFromCamera = new File(savedInstanceState.getString("srcFileFromCamera"));
            cameraFilePath = "file://" + srcFileFromCamera.getAbsolutePath();
        }


        //Banner
        gifIB_AA = findViewById(R.id.gifIB_AA);
        // Runs after the banner view is found, because it sets that view's image.
        bannerAdSource();
        gifIB_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerAdClick();

            }
        });


        // Keeps the soft keyboard closed when the form opens; the call is made only on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Seeds the view id counter; createIdsKategoriList and every dialog that assigns ids
        // advance it from this value.
        id = sharedpreferences.getInt("id", 1); // 1 is the default value.
        book_id = sharedpreferences.getInt("book_id", 0);

        // Starts at the current date and time; the date picker opens at its fields and the date
        // listener overwrites them.
        myCalendar = Calendar.getInstance();

        // Must follow the preference reads above, since it reads both category counts and advances
        // id.
        createIdsKategoriList();

        // New screens always start with the category list in ascending order.
        iAscending = 1;

        //ImageButton Back
        ImageButton ibBack_AA = findViewById(R.id.ibBack_AA);
        // Padding scales with screen width through dpAnySize_to_int, as in every sizing call in
        // this class.
        ibBack_AA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibBack_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToMain();

            }
        });

        //ImageButton Cancel
        ImageButton ibCancel_AA = findViewById(R.id.ibCancel_AA);
        ibCancel_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToMain();

            }
        });

        //ImageButton Proceed
        ImageButton ibProceed_AA = findViewById(R.id.ibProceed_AA);
        ibProceed_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanTransaksi();

            }
        });

        //ImageView Date
        ImageView ivTanggal_AA = findViewById(R.id.ivTanggal_AA);
        ivTanggal_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at the calendar's current day, so a second opening starts from
                // the date picked last; the shared date listener writes the choice back and
                // refreshes the label.
                new DatePickerDialog(AddTransaction.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //TextView Input Date
        tvInputTanggal = findViewById(R.id.tvInputTanggal);
        setTextViewSize(tvInputTanggal);
        tvInputTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddTransaction.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //TextView Input Type
        tvInputTipe = findViewById(R.id.tvInputTipe);
        setTextViewSize(tvInputTipe);
        tvInputTipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        //ImageView DropDown Type
        ImageView ivdropDownTipe_AA = findViewById(R.id.ivdropDownTipe_AA);
        ivdropDownTipe_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        //TextView Input Category
        tvInputKategori = findViewById(R.id.tvInputKategori);
        setTextViewSize(tvInputKategori);
        tvInputKategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens in name order with the current direction; the sort menu inside
                // the dialog can reorder it afterwards.
                popUpKategori(sortByNames(iAscending));
            }
        });

        //ImageView DropDown Category
        ImageView ivdropDownKategori_AA = findViewById(R.id.ivdropDownKategori_AA);
        ivdropDownKategori_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpKategori(sortByNames(iAscending));
            }
        });

        //ImageView
        iv_DTA = findViewById(R.id.iv_DTA);
        iv_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the full-size picture only while one is attached.
                if (iPhoto == 1) {
                    viewNewImage();
                }
            }
        });

        /////////////////////////////////////////////
        /// Layout awal
        ////////////////////////////////////////////

        //Layout Judul
        LinearLayout llJudul_AA = findViewById(R.id.llJudul_AA);

        //RelativeLayout Photo
        RelativeLayout rlAddPhoto_DTA = findViewById(R.id.rlAddPhoto_DTA);
        rlAddPhoto_DTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAPLparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the add-photo area a little below the title row; the BELOW rule needs the title
        // row's id, which comes from the layout.
        rlAPLparams.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, 0);
        rlAPLparams.addRule(RelativeLayout.BELOW, llJudul_AA.getId());
        rlAddPhoto_DTA.setLayoutParams(rlAPLparams);
        rlAddPhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });

        //ImageButton RemovePhoto
        ImageButton ibRemovePhoto_DTA = findViewById(R.id.ibRemovePhoto_DTA);
        ibRemovePhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when there is a picture to remove.
                if (iPhoto == 1) {
                    popUpBackRemovePhoto();
                }
            }
        });


        //Button Simpan
        Button btSimpan_AA = findViewById(R.id.btSimpan_AA);
        setTextViewSize(btSimpan_AA);
        btSimpan_AA.setPadding(dpAnySize_to_int(15), dpAnySize_to_int(8), dpAnySize_to_int(15), dpAnySize_to_int(8));
        RelativeLayout.LayoutParams btSPLparams = new RelativeLayout.LayoutParams(0, 0);
        btSPLparams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        btSPLparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btSPLparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btSimpan_AA.setLayoutParams(btSPLparams);
        btSimpan_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanTransaksi();

            }
        });

        ///////////////////////////////////////
        //Colour
        ///////////////////////////////////////
        RelativeLayout rlHeader_AA = findViewById(R.id.rlHeader_AA);
        TextView tvAddTransaction_AA = findViewById(R.id.tvAddTransaction_AA);
        //DATE
        TextView tvTanggalSpace_AA = findViewById(R.id.tvTanggalSpace_AA);
        setTextViewSize(tvTanggalSpace_AA);
        TextView tvTanggal_AA = findViewById(R.id.tvTanggal_AA);
        setTextViewSize(tvTanggal_AA);
        LinearLayout llLineDate_AA = findViewById(R.id.llLineDate_AA);
        //TYPE
        TextView tvTipeSpace_AA = findViewById(R.id.tvTipeSpace_AA);
        setTextViewSize(tvTipeSpace_AA);
        TextView tvTipe_AA = findViewById(R.id.tvTipe_AA);
        setTextViewSize(tvTipe_AA);
        LinearLayout llLineTipe_AA = findViewById(R.id.llLineTipe_AA);
        setTextViewSize(tvInputTipe);
        //CATEGORY
        TextView tvKategoriSpace_AA = findViewById(R.id.tvKategoriSpace_AA);
        setTextViewSize(tvKategoriSpace_AA);
        TextView tvKategori_AA = findViewById(R.id.tvKategori_AA);
        setTextViewSize(tvKategori_AA);
        setTextViewSize(tvInputKategori);
        LinearLayout llLineKategori_AA = findViewById(R.id.llLineKategori_AA);
        //AMMOUNT
        TextView tvJumlahSpace_AA = findViewById(R.id.tvJumlahSpace_AA);
        setTextViewSize(tvJumlahSpace_AA);
        TextView tvJumlah_AA = findViewById(R.id.tvJumlah_AA);
        setTextViewSize(tvJumlah_AA);
        EditText etJumlah_AA = findViewById(R.id.etJumlah_AA);
        setTextViewSize(etJumlah_AA);
        LinearLayout llLineJumlah_AA = findViewById(R.id.llLineJumlah_AA);
        //JUDUL
        TextView tvJudulSpace_AA = findViewById(R.id.tvJudulSpace_AA);
        setTextViewSize(tvJudulSpace_AA);
        TextView tvJudul_AA = findViewById(R.id.tvJudul_AA);
        setTextViewSize(tvJudul_AA);
        EditText etKeterangan_AA = findViewById(R.id.etKeterangan_AA);
        setTextViewSize(etKeterangan_AA);

        ImageView ivAddPhoto_DTA = findViewById(R.id.ivAddPhoto_DTA);
        TextView tvAddPhoto_DTA = findViewById(R.id.tvAddPhoto_DTA);
        setTextViewSize(tvAddPhoto_DTA);

        // The "Colour" preference must hold a string that Color.parseColor accepts, such as
        // #RRGGBB, or parsing throws IllegalArgumentException. The else branch paints the same
        // views with the built-in default.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvAddTransaction_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCancel_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibProceed_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineDate_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineTipe_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineKategori_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llLineJumlah_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llJudul_AA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            // On API 21 and above, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set before
            // setStatusBarColor, because the window draws the status bar colour only with that
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_AA.setBackgroundColor(Color.parseColor("#00574B"));
            tvAddTransaction_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCancel_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ibProceed_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineDate_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineTipe_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineKategori_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llLineJumlah_AA.setBackgroundColor(Color.parseColor("#00574B"));
            llJudul_AA.setBackgroundColor(Color.parseColor("#00574B"));
            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));
            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

    }

    /**
     * Back leaves through addToMain instead of the default behaviour, so MainActivity is started
     * with the password extra when it is needed.
     */
    @Override
    public void onBackPressed() {
        addToMain();
    }

    /**
     * Starts MainActivity explicitly. When the "Password enable" preference is 1, it forwards the
     * "Pass" extra this activity received, or 1 if none came; otherwise no extra is added.
     */
    private void addToMain() {
        Intent returnIntent = new Intent(this, MainActivity.class);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            int pass = getIntent().getIntExtra("Pass", 1);
            returnIntent.putExtra("Pass", pass);
        }
        startActivity(returnIntent);
    }

    private void updateLabel() {
        // The java.util.Date getters are used here: getMonth is 0-based and getYear counts from
        // 1900, so a date in December of year Y gives month1 11 and year1 Y minus 1900.
        date1 = myCalendar.getTime().getDate();
        month1 = myCalendar.getTime().getMonth();
        year1 = myCalendar.getTime().getYear();

        String myFormat = "dd/MM/yyyy";
        // Locale.US keeps the digits ASCII in the dd/MM/yyyy label that simpanTransaksi stores as
        // the transaction date.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Saved now because simpanTransaksi turns it into the stored weekday name through getDay.
        dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK);

        tvInputTanggal.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns the last four characters of Date.toString(), whose default form ends with the year,
     * so the result is the picked year as text.
     */
    private String getSelectedYear() {
        String year = "";
        String pickedYear = myCalendar.getTime().toString();

        int iYear = pickedYear.length();
        for (int m = iYear - 4; m < iYear; m++) {
            year = year + pickedYear.charAt(m);
        }

        return year;
    }

    /**
     * Shows the type menu anchored to the tapped view. The chosen title becomes the type text that
     * the category and save methods compare with "Income" or "Expenses".
     */
    private void menuTipe(View v) {
        PopupMenu popMenTipe = new PopupMenu(this, v);
        popMenTipe.inflate(R.menu.menu_tipe);
        popMenTipe.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Sets the transaction type. The category is reset to "Salary" for "Income" and
                // to "Shopping" for anything else.
                tvInputTipe.setText(item.getTitle());
                if (tvInputTipe.getText().toString().equals("Income"))
                    tvInputKategori.setText("Salary");
                else
                    tvInputKategori.setText("Shopping");

                return true;
            }
        });
        popMenTipe.show();
    }

    /**
     * Makes an array three times the larger category count, with entry i equal to id plus i, and
     * id grows by one per entry. With id 1 and a larger count of 2, the six entries are 1, 3, 5,
     * 7, 9, 11 and id ends at 7.
     */
    private void createIdsKategoriList() {
        // Takes whichever of the two stored category counts is larger.
        int Jlh = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);

        if (Jlh < sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0))
            Jlh = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);

        idsKategori = new int[Jlh * 3];
        for (int i = 0; i < Jlh * 3; i++) {
            idsKategori[i] = id + i;
            id++;
        }
    }

    /**
     * Builds and shows the category dialog for the current side. ids lists 0-based category
     * positions in display order and must contain each of 0 to numChild-1 once, as sortByNames and
     * sortByDateCreated return for the same type. Names are stored under 1-based keys, so position
     * j reads key j+1. Each row holds the name, an edit button and a delete button. Picking a name
     * copies it into the category field.
     */
    private void popUpKategori(final int ids[]) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_kategori, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //ImageButton Back
        ImageButton ibBack_puk = promptsView.findViewById(R.id.ibBack_puk);
        ibBack_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        LinearLayout llList_puk = promptsView.findViewById(R.id.llList_puk);

        //Find number of categorys
        final String kPemasukan = "Kategori Pemasukan";
        final String kPengeluaran = "Kategori Pengeluaran";
        // Any type text other than "Expenses" shows the "Kategori Pemasukan" side.
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        int numChild = 0;
        if (!isExpense)
            numChild = sharedpreferences.getInt("Jlh " + kPemasukan, 0);
        else
            numChild = sharedpreferences.getInt("Jlh " + kPengeluaran, 0);

        //TextView Kategori_puk
        TextView tvKategori_AA = promptsView.findViewById(R.id.tvKategori_AA);
        if (!isExpense)
            tvKategori_AA.setText("Income");
        else
            tvKategori_AA.setText("Expenses");

        //Button Sort Menu_puk
        btSort_puk = promptsView.findViewById(R.id.btSort_puk);
        btSort_puk.setText(sSort);
        setTextViewSize(btSort_puk);
        btSort_puk.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        // The sort button gets a fresh id so that the image buttons can be placed with RIGHT_OF
        // rules against it; the id must be set before getId is read in those rules.
        btSort_puk.setId(id);
        id++;
        btSort_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSort(view);
            }
        });

        //ImageButton Sort puk
        ImageButton ibSort_puk = promptsView.findViewById(R.id.ibSort_puk);
        RelativeLayout.LayoutParams ibSort_pukParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibSort_pukParam.addRule(RelativeLayout.RIGHT_OF, btSort_puk.getId());
        ibSort_pukParam.addRule(RelativeLayout.ALIGN_TOP, btSort_puk.getId());
        ibSort_pukParam.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_puk.getId());
        ibSort_puk.setLayoutParams(ibSort_pukParam);
        // This id lets the direction button be placed right of the sort icon.
        ibSort_puk.setId(id);
        id++;
        ibSort_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(btSort_puk);
            }
        });
        //ImageButton AscDes puk
        ibAscDes_puk = promptsView.findViewById(R.id.ibAscDes_puk);
        RelativeLayout.LayoutParams ibAscDes_pukParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibAscDes_pukParams.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibAscDes_pukParams.addRule(RelativeLayout.RIGHT_OF, ibSort_puk.getId());
        ibAscDes_pukParams.addRule(RelativeLayout.ALIGN_TOP, ibSort_puk.getId());
        ibAscDes_pukParams.addRule(RelativeLayout.ALIGN_BOTTOM, ibSort_puk.getId());
        ibAscDes_puk.setLayoutParams(ibAscDes_pukParams);
        ibAscDes_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascDesc();
            }
        });
        // A down arrow shows ascending order and an up arrow shows descending order.
        if (iAscending == 1)
            ibAscDes_puk.setImageResource(R.drawable.ic_arrow_down);
        else
            ibAscDes_puk.setImageResource(R.drawable.ic_arrow_up);

        //Dinamically create ListView elements
        final RelativeLayout rlCategory_puk[] = new RelativeLayout[numChild];
        ImageButton ibDeleteKategori_puk[] = new ImageButton[numChild];
        ImageButton ibEditKategori_puk[] = new ImageButton[numChild];
        final TextView btKategori_puk[] = new TextView[numChild];

        // These parameter objects are templates shared by every row. Each view gets its own copy
        // through new LayoutParams(template), so rules changed for a later row do not move views
        // already placed.
        RelativeLayout.LayoutParams rlCategory_pukParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams btKategori_pukParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btKategori_pukParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams ibEditKategori_pukParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams ibDeleteKategori_pukParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibDeleteKategori_pukParams.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibDeleteKategori_pukParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        for (int i = 0; i < numChild; i++) {
            // Row i shows the category at stored position j. The final copy lets the click
            // handlers below use j.
            final int j = ids[i];

            //RelativeLayout Category (layer)
            rlCategory_puk[j] = new RelativeLayout(this);
            rlCategory_puk[j].setPadding(0, 0, 0, dpAnySize_to_int(5));
            rlCategory_puk[j].setLayoutParams(rlCategory_pukParam);

            //Dinamically Category button
            btKategori_puk[j] = new TextView(this);
            // Each row's three views take consecutive fresh ids so that the rules below can refer
            // to them. A row uses three ids, so one dialog advances id by 2 plus 3 times numChild.
            btKategori_puk[j].setId(id);
            id++;

            //Dinamically ImageButton kategori EDIT
            ibEditKategori_puk[j] = new ImageButton(this);
            ibEditKategori_puk[j].setId(id);
            id++;

            //Dinamically ImageButton kategori DELETE
            ibDeleteKategori_puk[j] = new ImageButton(this);
            ibDeleteKategori_puk[j].setId(id);
            id++;
            ibDeleteKategori_puk[j].setImageResource(R.drawable.ic_delete);
            ibDeleteKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour"))
                ibDeleteKategori_puk[j].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            ibDeleteKategori_puk[j].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            // The delete button sits at the row's right edge and spans the height of the name
            // text.
            ibDeleteKategori_pukParams.addRule(RelativeLayout.ALIGN_TOP, btKategori_puk[j].getId());
            ibDeleteKategori_pukParams.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori_puk[j].getId());
            ibDeleteKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(ibDeleteKategori_pukParams));
            ibDeleteKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the 1-based key index that the name was read from.
                    popUpDeleteKategori(j + 1);

                }
            });

            //ImageButton kategori EDIT
            ibEditKategori_puk[j].setImageResource(R.drawable.ic_edit);
            ibEditKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour"))
                ibEditKategori_puk[j].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            ibEditKategori_puk[j].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            ibEditKategori_pukParams.addRule(RelativeLayout.ALIGN_TOP, btKategori_puk[j].getId());
            ibEditKategori_pukParams.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori_puk[j].getId());
            // Chains the edit button to the left of the delete button, using the delete button's
            // id set above.
            ibEditKategori_pukParams.addRule(RelativeLayout.LEFT_OF, ibDeleteKategori_puk[j].getId());
            ibEditKategori_pukParams.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            ibEditKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(ibEditKategori_pukParams));
            ibEditKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpEditKategori(j + 1);
                }
            });

            //Button Category
            if (!isExpense)
                btKategori_puk[j].setText(sharedpreferences.getString(kPemasukan + (j + 1), ""));
            else
                btKategori_puk[j].setText(sharedpreferences.getString(kPengeluaran + (j + 1), ""));
            setTextViewSize(btKategori_puk[j]);
            btKategori_puk[j].setTextColor(Color.parseColor("#FFFFFF"));
            btKategori_puk[j].setAllCaps(false);
            btKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour"))
                btKategori_puk[j].setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            btKategori_puk[j].setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
            // The shared template still carries the previous row's LEFT_OF rule, so it is cleared
            // before it points at this row's edit button.
            btKategori_pukParam.removeRule(RelativeLayout.LEFT_OF);
            btKategori_pukParam.addRule(RelativeLayout.LEFT_OF, ibEditKategori_puk[j].getId());
            btKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(btKategori_pukParam));
            btKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a row copies its name into the category field and closes the list.
                    tvInputKategori.setText(btKategori_puk[j].getText().toString());
                    alertDialog.dismiss();
                }
            });

            rlCategory_puk[j].addView(btKategori_puk[j]);
            rlCategory_puk[j].addView(ibEditKategori_puk[j]);
            rlCategory_puk[j].addView(ibDeleteKategori_puk[j]);
            llList_puk.addView(rlCategory_puk[j]);
        }

        //RelativeLayout + Category puk
        RelativeLayout rlAddKategori_puk = promptsView.findViewById(R.id.rlAddKategori_puk);
        rlAddKategori_puk.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlAddKategori_pukParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlAddKategori_pukParams.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddKategori_puk.setLayoutParams(rlAddKategori_pukParams);
        rlAddKategori_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add dialog on top of the list; on save it closes the list and rebuilds
                // it.
                popUpTambahKategori();
            }
        });

        // The list dialog is kept in alertDialog so that the sort, direction, add, edit and delete
        // handlers can dismiss it before showing a rebuilt one.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Renames the category stored at 1-based index kategoriId on the current side, reusing the
     * edit layout. The text box starts with the stored name. Cancel closes only this dialog.
     */
    private void popUpEditKategori(final int kategoriId) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_edit_kategori, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //RelativeLayout Parent
        RelativeLayout rlParent_puek = promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puekParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puekParams.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(rlParent_puekParams);

        //TextView Title
        TextView tv_puek = promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        //EditText Edit Category
        final EditText et_puek = promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        //LinearLayout buttons
        LinearLayout llBt_puek = promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        //Button Cancel
        Button btCancel_puek = promptsView.findViewById(R.id.btCancel_puek);
        btCancel_puek.setText("Cancel");
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puekParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btCancel_puekParams.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(btCancel_puekParams);

        //Button Save
        Button btOk_puek = promptsView.findViewById(R.id.btOk_puek);
        btOk_puek.setText("Save");
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puekParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btOk_puekParams.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(btOk_puekParams);

        //Get category text
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        // The prefill side is chosen by equality with "Expenses", as in the list.
        if (!isExpense)
            et_puek.setText(sharedpreferences.getString("Kategori Pemasukan" + kategoriId, ""));
        else
            et_puek.setText(sharedpreferences.getString("Kategori Pengeluaran" + kategoriId, ""));

        //Button Cancel
        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        //Button Save
        btOk_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kategoriInput = et_puek.getText().toString();
                // An empty name only shows a toast. Otherwise the name is compared, ignoring case,
                // with every stored name on the side chosen by the "Income" test, the entry being
                // edited included; any match shows a toast and writes nothing.
                if (!kategoriInput.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    boolean replace = false;

                    if (tvInputTipe.getText().toString().equals("Income")) {
                        int jmh = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(sharedpreferences.getString("Kategori Pemasukan" + (i + 1), "").toLowerCase())) {
                                replace = true;
                                // Moving i past jmh ends the loop at the first match.
                                i = jmh + 1;
                            }
                        }

                        if (!replace) {
                            editor.putString("Kategori Pemasukan" + kategoriId, kategoriInput);
                        }
                    } else {
                        int jmh = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(sharedpreferences.getString("Kategori Pengeluaran" + (i + 1), "").toLowerCase())) {
                                replace = true;
                                i = jmh + 1;
                            }
                        }

                        if (!replace) {
                            editor.putString("Kategori Pengeluaran" + kategoriId, kategoriInput);
                        }
                    }

                    if (replace) {
                        Toast.makeText(AddTransaction.this, "Kategori sudah ada", Toast.LENGTH_SHORT).show();
                    } else {
                        // commit writes synchronously, so the rebuilt list below already reads the
                        // new name. Both dialogs close first, leaving only the fresh list.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();

                        // The rebuilt list is in name order with the current direction.
                        popUpKategori(sortByNames(iAscending));

                    }
                } else
                    Toast.makeText(AddTransaction.this, "Isi kategori", Toast.LENGTH_SHORT).show();
            }
        });

        //Colour
        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Lets the user pick a sort mode from a menu anchored to the given view. The title is stored
     * in sSort so that the next list shows it, and the list is rebuilt in that order. A title
     * matching neither sort string leaves the list closed.
     */
    private void menuSort(View v) {
        PopupMenu popMenSort = new PopupMenu(this, v);
        popMenSort.inflate(R.menu.menu_sort_kategori);
        popMenSort.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                sSort = item.getTitle().toString();

                // The old list is closed first so that only one list is on screen and alertDialog
                // points to the new one.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

                if (sSort.equals("Sort by Name")) {
                    popUpKategori(sortByNames(iAscending));

                } else if (sSort.equals("Sort by Date Created")) {
                    popUpKategori(sortByDateCreated(iAscending));
                }

                return true;
            }
        });
        popMenSort.show();
    }

    /**
     * Returns 0-based category positions for the current side, ordered by name. Names are read
     * from 1-based keys and capitalized, then an exchange sort swaps names and positions together.
     * Names "shopping", "Food", "bills" become "Shopping", "Food", "Bills", and the sort returns
     * [2, 1, 0]. When iAscending is not 1, the result is reversed to [0, 1, 2].
     */
    private int[] sortByNames(int iAscending) {
        int numChild = 0;

        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");

        if (!isExpense)
            numChild = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        else
            numChild = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);

        // This local array hides the field id, so sorting leaves the view id counter untouched.
        int[] id = new int[numChild];
        int[] newId = new int[numChild];
        String[] tTeks = new String[numChild];

        for (int i = 0; i < numChild; i++) {
            if (!isExpense)
                tTeks[i] = sharedpreferences.getString("Kategori Pemasukan" + (i + 1), "");
            else
                tTeks[i] = sharedpreferences.getString("Kategori Pengeluaran" + (i + 1), "");

            // Only the first character is raised. compareTo compares character codes, so later
            // uppercase letters still sort before lowercase ones: "BZ" comes before "Ba".
            tTeks[i] = capitalize(tTeks[i]);
            id[i] = i;
        }

        String tmp;
        int tmp2;
        // For each i, every later entry smaller than entry i is swapped into place i. After pass
        // i, place i holds the smallest remaining name.
        for (int i = 0; i < numChild; i++) {
            for (int j = i + 1; j < numChild; j++) {
                int c = tTeks[i].compareTo(tTeks[j]);
                if (c > 0) {
                    tmp = tTeks[i];
                    tTeks[i] = tTeks[j];
                    tTeks[j] = tmp;
                    tmp2 = id[i];
                    id[i] = id[j];
                    id[j] = tmp2;
                }
            }
        }

        // Descending order is the ascending result read from the end: newId[r] = id[numChild-1-r].
        if (iAscending == 1) {
            return id;
        } else {
            int w = numChild;
            for (int r = 0; r < numChild; r++) {
                w--;
                newId[r] = id[w];
            }
            return newId;
        }
    }

    /**
     * Returns 0-based category positions ordered by "Date Category Created". Categories with no
     * stored date (the first-run ones) count as older than any dated one and keep their order.
     */
    private int[] sortByDateCreated(int iAscending) {
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        // Uses the same side rule as sortByNames: any type text other than "Expenses" counts as
        // the income side.
        int numChild = sharedpreferences.getInt(isExpense ? "Jlh Kategori Pengeluaran" : "Jlh Kategori Pemasukan", 0);
        int[] id = new int[numChild];
        int[] newId = new int[numChild];
        int[] day = new int[numChild];
        int[] month = new int[numChild];
        int[] year = new int[numChild];
        for (int i = 0; i < numChild; i++) {
            // Date keys are 1-based like the name keys. The stored text must be dd/MM/yyyy,
            // because getDateMonthYear cuts it at fixed positions; the default parses to day 0,
            // month 0, year 0.
            int[] iDateMonthYear = getDateMonthYear(sharedpreferences.getString("Date Category Created" + (i + 1), "00/00/0000"));
            day[i] = iDateMonthYear[0];
            month[i] = iDateMonthYear[1];
            year[i] = iDateMonthYear[2];
            id[i] = i;
        }
        // sortDate reorders id in place and also returns it.
        id = sortDate(numChild, id, year, month, day);
        // Descending order reverses the ascending result, as in sortByNames.
        if (iAscending == 1) {
            return id;
        } else {
            int w = numChild;
            for (int r = 0; r < numChild; r++) {
                w--;
                newId[r] = id[w];
            }
            return newId;
        }
    }

    /**
     * Orders positions by year, then month, then day, in three bubble-sort passes. Each pass swaps
     * only on a strict greater-than, so equal dates keep their stored order. Example with ids [0,
     * 1, 2], years [5, 3, 5] and months [2, 9, 1]: the year pass gives years [3, 5, 5] and id [1,
     * 0, 2]. The regathered months are [9, 2, 1]. Only the second pair has equal years, so it is
     * swapped, and the result is id [1, 2, 0].
     */
    private int[] sortDate(int numChild, int[] id, int[] year, int[] month, int[] date) {
        // id is still the identity order here, so newYear is a plain copy of year.
        int[] newYear = copy(year, id);
        boolean flag = false;
        // The loop repeats until a full pass makes no swap.
        while (!flag) {
            flag = true;
            for (int i = 0; i < numChild - 1; i++) {
                if (newYear[i] > newYear[i + 1]) {
                    int tmp = newYear[i];
                    newYear[i] = newYear[i + 1];
                    newYear[i + 1] = tmp;
                    int temp = id[i];
                    id[i] = id[i + 1];
                    id[i + 1] = temp;
                    flag = false;
                }
            }
        }

        // Months are regathered in the order id has after the year pass, so newMonth[i] belongs to
        // id[i] again.
        int[] newMonth = copy(month, id);
        flag = false;
        while (!flag) {
            flag = true;
            for (int i = 0; i < numChild - 1; i++) {
                // Only neighbours with the same year are swapped, so the years stay sorted and
                // each year group is bubble-sorted by month.
                if (newYear[i] == newYear[i + 1])
                    if (newMonth[i] > newMonth[i + 1]) {
                        int tmp = newMonth[i];
                        newMonth[i] = newMonth[i + 1];
                        newMonth[i + 1] = tmp;
                        int temp = id[i];
                        id[i] = id[i + 1];
                        id[i + 1] = temp;
                        flag = false;
                    }
            }
        }

        // Days are regathered after the month pass, and only neighbours with the same year and the
        // same month are swapped.
        int[] newDate = copy(date, id);
        flag = false;
        while (!flag) {
            flag = true;
            for (int i = 0; i < numChild - 1; i++) {
                if (newYear[i] == newYear[i + 1])
                    if (newMonth[i] == newMonth[i + 1])
                        if (newDate[i] > newDate[i + 1]) {
                            int tmp = newDate[i];
                            newDate[i] = newDate[i + 1];
                            newDate[i + 1] = tmp;
                            int temp = id[i];
                            id[i] = id[i + 1];
                            id[i + 1] = temp;
                            flag = false;
                        }
            }
        }
        return id;
    }

    /**
     * Collects element values in the order given by id: B[i] = element[id[i]]. element [10, 20,
     * 30] with id [2, 0, 1] gives [30, 10, 20]. id must be at least as long as element.
     */
    private static int[] copy(int[] element, int[] id) { // copy the elements to a new array based on id's
        int[] B = new int[element.length];
        for (int i = 0; i < element.length; i++) B[i] = element[id[i]];
        return B;
    }

    /**
     * Flips the direction between 1 and 0 and rebuilds the list. The sort mode is read from the
     * current dialog's sort button, whose text is sSort. The list is dismissed first so that the
     * rebuilt one replaces it.
     */
    private void ascDesc() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (iAscending == 1) {
            iAscending = 0;
            if (btSort_puk.getText().toString().equals("Sort by Name")) {
                popUpKategori(sortByNames(iAscending));

            } else if (btSort_puk.getText().toString().equals("Sort by Date Created")) {
                popUpKategori(sortByDateCreated(iAscending));
            }
        } else {
            iAscending = 1;
            if (btSort_puk.getText().toString().equals("Sort by Name")) {
                popUpKategori(sortByNames(iAscending));

            } else if (btSort_puk.getText().toString().equals("Sort by Date Created")) {
                popUpKategori(sortByDateCreated(iAscending));
            }
        }

    }

    /**
     * Raises only the first character. "food" becomes "Food"; null and "" are returned as they
     * are.
     */
    private String capitalize(String line) {
        if (line != null && !line.isEmpty()) {
            return line.substring(0, 1).toUpperCase() + line.substring(1);
        } else {
            return line;
        }
    }

    /**
     * Removes the name at 1-based index kategoriId by moving every later name down one key,
     * dropping the last key and lowering the count. With four names and kategoriId 2, keys 3 and 4
     * are read and written back to keys 2 and 3, key 4 is removed, and the count becomes 3. It is
     * called from a listed row, so at least one category exists.
     */
    private void deleteKategori(int kategoriId) { //Delete a category based on kategoriId
        int posisi = kategoriId;
        int jmhHapus = 1;
        int digeser = 0;

        SharedPreferences.Editor editor = sharedpreferences.edit();
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // The side is chosen by equality with "Expenses", matching the list the row came from.
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");

        //Menghitung berapa child yang dimiliki kategori
        int numChild = 0;
        if (!isExpense)
            numChild = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        else
            numChild = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
        // Masukkan nama2 kategori ke String
        String[] tSementara = new String[(numChild - jmhHapus)];
        int jmhElementSTmp = (numChild - jmhHapus);
        digeser = kategoriId;
        for (int i = 0; i < jmhElementSTmp; i++) {
            digeser = digeser + 1;
            if (!isExpense)
                tSementara[i] = sharedpreferences.getString("Kategori Pemasukan" + digeser, "");
            else
                tSementara[i] = sharedpreferences.getString("Kategori Pengeluaran" + digeser, "");
        }
        // Ganti string yang ada beserta Isinya sesuai pengurutan

        int p = posisi; // p = Posisi yang akan diganti
        // Writes the held names back one key lower, starting at the deleted index.
        for (int i = 0; i < (jmhElementSTmp); i++) {

            if (!isExpense)
                editor.putString("Kategori Pemasukan" + p, tSementara[i]);
            else
                editor.putString("Kategori Pengeluaran" + p, tSementara[i]);

            p = p + 1;
        }
        // Hapus kategori yang paling terakhir
        int pLast = numChild;
        if (!isExpense) {
            editor.remove("Kategori Pemasukan" + pLast);

        } else {
            editor.remove("Kategori Pengeluaran" + pLast);

        }
        numChild = numChild - jmhHapus;
        // Update jumlah child
        if (!isExpense) {
            editor.putInt("Jlh Kategori Pemasukan", numChild);
        } else {
            editor.putInt("Jlh Kategori Pengeluaran", numChild);
        }
        // Commit changes to SharedPreferences
        editor.commit();

    }

    /**
     * Asks before deleting the name at 1-based index final_kategoriId, showing that name in the
     * title. Yes deletes it, closes both dialogs and rebuilds the list in name order; No closes
     * only this prompt.
     */
    private void popUpDeleteKategori(final int final_kategoriId) {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        boolean isExpense;

        //ISEXPENSE
        isExpense = tvInputTipe.getText().toString().equals("Expenses");

        //Relative Layout
        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddtParams.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddtParams);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        //TextView Title
        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        String dDeleteText = "";
        if (!isExpense) {
            dDeleteText = sharedpreferences.getString("Kategori Pemasukan" + final_kategoriId, "");
        } else {
            dDeleteText = sharedpreferences.getString("Kategori Pengeluaran" + final_kategoriId, "");
        }
        tv_ddt.setText("Delete Category : " + dDeleteText);
        setTextViewSize(tv_ddt);
        // A fresh id lets the button row be placed BELOW the title.
        tv_ddt.setId(id);
        id++;

        //LinearLayout buttons
        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddtParams.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddtParams.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddtParams);

        //Button Cancel
        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adtParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btCancel_adtParams.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adtParams);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.dismiss();
            }
        });

        //Button Yes
        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adtParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btOk_adtParams.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adtParams);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete is committed before the list is rebuilt, so the new list no longer
                // shows the name.
                deleteKategori(final_kategoriId);
                alertDialog2.dismiss();
                alertDialog.dismiss();
                popUpKategori(sortByNames(iAscending));
            }
        });

        //Colour
        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog2 = builder.create();
        alertDialog2.show();
    }

    /**
     * Adds a category to the current side, reusing the edit layout with a "New Category :" title.
     * A non-empty name that does not match any stored name on that side, ignoring case, is
     * appended at index count+1 with today's date, and the count is raised by one. The list is
     * then rebuilt.
     */
    private void popUpTambahKategori() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_edit_kategori, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //RelativeLayout Parent
        RelativeLayout rlParent_puek = promptsView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puekParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_puekParams.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(rlParent_puekParams);

        //TextView Title
        TextView tv_puek = promptsView.findViewById(R.id.tv_puek);
        tv_puek.setText("New Category :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        //EditText Edit Category
        final EditText et_puek = promptsView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        //LinearLayout buttons
        LinearLayout llBt_puek = promptsView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        //Button Cancel
        Button btCancel_puek = promptsView.findViewById(R.id.btCancel_puek);
        btCancel_puek.setText("Cancel");
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams btCancel_puekParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btCancel_puekParams.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(btCancel_puekParams);

        //Button Save
        Button btOk_puek = promptsView.findViewById(R.id.btOk_puek);
        btOk_puek.setText("Save");
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams btOk_puekParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btOk_puekParams.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(btOk_puekParams);
        //Button Cancel
        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
        //Button Save
        btOk_puek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kategoriInput = et_puek.getText().toString();
                if (!kategoriInput.isEmpty()) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    // Stored as dd/MM/yyyy so that getDateMonthYear can later read it by position
                    // for the date sort.
                    String formattedDate = df.format(c.getTime());

                    boolean replace = false;

                    if (tvInputTipe.getText().toString().equals("Income")) {
                        int jmh = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(sharedpreferences.getString("Kategori Pemasukan" + (i + 1), "").toLowerCase())) {
                                replace = true;
                                i = jmh + 1;
                            }
                        }

                        if (!replace) {
                            // With three stored names, the new name goes under key 4 and the count
                            // becomes 4; the date key uses the same index.
                            editor.putString("Date Category Created" + (jmh + 1), formattedDate);
                            editor.putString("Kategori Pemasukan" + (jmh + 1), kategoriInput);
                            editor.putInt("Jlh Kategori Pemasukan", jmh + 1);
                        }
                    } else {
                        int jmh = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(sharedpreferences.getString("Kategori Pengeluaran" + (i + 1), "").toLowerCase())) {
                                replace = true;
                                i = jmh + 1;
                            }
                        }

                        if (!replace) {
                            editor.putString("Date Category Created" + (jmh + 1), formattedDate);
                            editor.putString("Kategori Pengeluaran" + (jmh + 1), kategoriInput);
                            editor.putInt("Jlh Kategori Pengeluaran", jmh + 1);
                        }
                    }

                    if (replace) {
                        Toast.makeText(AddTransaction.this, "Kategori sudah ada", Toast.LENGTH_SHORT).show();
                    } else {
                        // Committed before the list is rebuilt, so the new name appears at once.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();

                        popUpKategori(sortByNames(iAscending));

                    }
                } else
                    Toast.makeText(AddTransaction.this, "Isi kategori", Toast.LENGTH_SHORT).show();
            }
        });

        //Colour
        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = builder.create();
        alertDialog1.show();
    }

    /**
     * Offers the camera or the gallery as the photo source. Each choice first checks the
     * external-storage write permission; if it is missing, a request is sent whose code tells
     * onRequestPermissionsResult which source to open once permission is granted. Both choices
     * close this dialog right away.
     */
    private void popUpPickImage() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_pick_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //ImageButton Back
        ImageButton ibClose_pupi = promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        //LinearLayout General
        LinearLayout llParent_pupi = promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        //LinearLayout From Camera
        LinearLayout llFromCamera_pupi = promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        //TextView From Camera
        TextView tvCamera_pupi = promptsView.findViewById(R.id.tvCamera_pupi);
        tvCamera_pupi.setText("From Camera");
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupiParams = new LinearLayout.LayoutParams(dpAnySize_to_int(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupiParams);

        //LinearLayout From Gallery
        LinearLayout llFromGallery_pupi = promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        //TextView From Gallery
        TextView tvGallery_pupi = promptsView.findViewById(R.id.tvGallery_pupi);
        tvGallery_pupi.setText("From Gallery");
        setTextViewSize(tvGallery_pupi);

        //EVENT LISTENERS
        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check applies from API 16 upward; code 1 resumes with the camera after the
                // user grants permission.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ActivityCompat.checkSelfPermission(AddTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                } else {
                    captureFromCamera();
                }

                alertDialog.dismiss();
            }
        });
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 resumes with the gallery after the user grants permission.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) && ActivityCompat.checkSelfPermission(AddTransaction.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                } else {
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });

        ImageView ivCamera_pupi = promptsView.findViewById(R.id.ivCamera_pupi);

        ImageView ivGallery_pupi = promptsView.findViewById(R.id.ivGallery_pupi);
        //Colour
        if (sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }


        // Stored in alertDialog, which replaces any list reference there, so the close button and
        // the two choices dismiss this picker.
        alertDialog = builder.create();
        alertDialog.show();
    }


    ///////////////////////////////
    // Gallery Camera
    ///////////////////////////////

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path exists only after createImageFile has run, so nothing is saved before a capture
        // starts.
        if (srcFileFromCamera != null)
            outState.putString("srcFileFromCamera", srcFileFromCamera.getPath());
    }

    /**
     * Handles only successful results; a cancelled pick changes nothing. A camera result decodes
     * the file that createImageFile made, and a gallery result looks up the picked item's file
     * path. Either result shows the picture at most half the screen width, sets iPhoto to 1 and
     * keeps the full-size path for viewing and export.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST_CODE) {
                // This image is replaced a few lines down by the downsampled bitmap.
                iv_DTA.setImageURI(Uri.parse(cameraFilePath));

                // On a 1080-pixel-wide screen getReqBitmapSize(2) is 500, so the longer side of
                // the decoded picture is reduced by an integer factor toward 500.
                photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(2));

                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iPhoto = 1;

                srcFilePath = srcFileFromCamera.getPath();

            } else if (requestCode == GALLERY_REQUEST_CODE) {
                // The gallery returns a content URI. Its MediaStore DATA column gives a filesystem
                // path, read from the first row and taken before the cursor is closed.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                String picturePath = c.getString(c.getColumnIndex(filePath[0]));
                c.close();

                photo = decodeSampledBitmapFromPathName(picturePath, getReqBitmapSize(2));

                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iPhoto = 1;

                srcFilePath = picturePath;
            }
        }

    }

    /**
     * When the system says a rationale should be shown, an explanation dialog is shown first and
     * its OK button sends the request. Otherwise the request goes out directly. The answer arrives
     * in onRequestPermissionsResult with the same requestCode.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AddTransaction.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok),
                    null, getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Small builder helper. With a null listener, the negative button only closes the dialog.
     */
    protected void showAlertDialog(String title, String message, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   String positiveText, DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // An interrupted request comes back with no results, neither granted nor denied.
        if (grantResults.length == 0) return;
        // Each storage request code resumes the source chosen in popUpPickImage; other codes go to
        // the platform.
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(AddTransaction.this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();

                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(AddTransaction.this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * ACTION_PICK for images, narrowed by EXTRA_MIME_TYPES to JPEG and PNG; the result returns
     * with GALLERY_REQUEST_CODE.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * Creates the output file and passes it to the camera as a content URI in EXTRA_OUTPUT, so the
     * full picture lands in that file and onActivityResult reads it from there. If the file cannot
     * be created, the trace is printed and no camera is started.
     */
    public void captureFromCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = createImageFile();
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws IllegalArgumentException.
            Uri photoURI = FileProvider.getUriForFile(AddTransaction.this,
                    "sands9.moneymanager_financialrecord.provider",
                    photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Create temporary image file for the camera output
    public File createImageFile() throws IOException {
        // Creates an empty file in the public DCIM/Camera folder, named with a "JPEG_" prefix, a
        // date-time stamp, random digits added by createTempFile and ".jpg". Both camera fields
        // are set here because the result handler and onSaveInstanceState rely on them.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

        // createTempFile throws IOException when the folder is missing or cannot be written, and
        // captureFromCamera catches it.
        File image = File.createTempFile(imageFileName,".jpg",storageDir);

        cameraFilePath = "file://" + image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    /**
     * Picks a decode scale from the longer side: sample size = longer side / reqSize, using
     * integer division. A 4000×3000 picture with reqSize 500 gives 8. BitmapFactory rounds the
     * value down to a power of two, so 3000/500 = 6 decodes as 4. A picture smaller than reqSize
     * gives 0, which the decoder treats as 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > width) {
            inSampleSize = height / reqSize;
        } else {
            inSampleSize = width / reqSize;
        }

        return inSampleSize;
    }


    /**
     * Decodes the file in two passes: the first reads only its dimensions, and the second decodes
     * pixels at the scale calculateInSampleSize picks. This avoids loading a full-size camera
     * picture into memory.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName,
                                                         int reqSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(pathName, options);

    }

    /**
     * The screen width is divided by divisor: 2 means half the screen width. The result is
     * rounded down to a multiple of 50 and is at least 50. A 1080-pixel screen gives 540, then
     * 500.
     */
    public int getReqBitmapSize(int divisor) {
        //make the image a fraction of the screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                displayMetrics);
        int width = displayMetrics.widthPixels;
        width = width / divisor;
        int count = 0;
        // A do-while loop runs at least once, which is why a half-width under 50 still yields 50.
        do {
            width = width - 50;
            count = count + 1;
        } while (width >= 50);
        width = count * 50;

        return width;
    }

    /**
     * Asks before removing the attached picture, reusing the delete layout. The dialog is kept in
     * alertDialog so both buttons can close it.
     */
    private void popUpBackRemovePhoto() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //Relative Layout
        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddtParams.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddtParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddtParams);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        //TextView Title
        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete Photo ?");
        setTextViewSize(tv_ddt);
        // A fixed id lets the button row be placed BELOW the title.
        tv_ddt.setId(3800);

        //LinearLayout buttons
        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddtParams.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddtParams.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddtParams);

        //Button Cancel
        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adtParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btCancel_adtParams.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adtParams);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //Button Yes
        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adtParams = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1); //Margins(left ,top ,right, bottom)
        btOk_adtParams.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adtParams);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete image
                iPhoto = 0;
                iv_DTA.setImageBitmap(null);
                alertDialog.dismiss();
            }
        });

        //Colour
        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Validates the form, then appends one transaction for the current book and updates that
     * book's totals in a single commit before starting MainActivity. The transaction index is the
     * stored count, so indexes start at 0.
     */
    private void simpanTransaksi() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // Masukkan data ke dalam string
        EditText etJumlah_AA = findViewById(R.id.etJumlah_AA);
        EditText etKeterangan_AA = findViewById(R.id.etKeterangan_AA);


        // Checks run in order: date, then an amount with no digit (empty or a lone point), then an
        // amount equal to zero. Nothing is written unless all pass.
        if (tvInputTanggal.getText().toString().isEmpty()) {
            Toast.makeText(this, "Input date", Toast.LENGTH_SHORT).show();

        } else if (etJumlah_AA.getText().toString().replace(".", "").isEmpty()) {

            Toast.makeText(this, "Input amount", Toast.LENGTH_SHORT).show();

        } else if (!etJumlah_AA.getText().toString().isEmpty() && Double.valueOf(etJumlah_AA.getText().toString()) == 0) {
            Toast.makeText(this, "The Amount can not be 0", Toast.LENGTH_SHORT).show();

        } else {
            // The key "<book>Jumlah Transaksi" without a suffix holds the integer count, while the
            // same text with an index suffix holds one transaction's amount string.
            final int jmlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
            // Totals are stored as strings of doubles, parsed here and written back with
            // String.valueOf.
            final Double saldo = Double.valueOf(sharedpreferences.getString(book_id + "Saldo", "0"));
            final Double pemasukan = Double.valueOf(sharedpreferences.getString(book_id + "Pemasukan", "0"));
            final Double pengeluaran = Double.valueOf(sharedpreferences.getString(book_id + "Pengeluaran", "0"));

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = df.format(c.getTime());

            // With book 2 and three stored transactions, these keys end in index 3, such as
            // "2Tanggal Transaksi3". The first key records the day of saving, and the second
            // records the date the user picked.
            editor.putString(book_id + "Date Transaction Created" + jmlhTransaksi, formattedDate);
            editor.putString(book_id + "Tanggal Transaksi" + jmlhTransaksi, tvInputTanggal.getText().toString());
            // Before any date is picked, dayOfWeek is 0, and getDay returns "".
            editor.putString(book_id + "Hari Transaksi" + jmlhTransaksi, getDay(dayOfWeek));
            editor.putString(book_id + "Tipe Transaksi" + jmlhTransaksi, tvInputTipe.getText().toString());
            editor.putString(book_id + "Kategori Transaksi" + jmlhTransaksi, tvInputKategori.getText().toString());
            editor.putString(book_id + "Jumlah Transaksi" + jmlhTransaksi, etJumlah_AA.getText().toString());
            editor.putString(book_id + "Keterangan Transaksi" + jmlhTransaksi, etKeterangan_AA.getText().toString());
            //Save a photo if there is one
            if (iPhoto == 1) {
                if (photo != null) {
                    saveTransactionPhoto(jmlhTransaksi);
                    photo = null;
                    iPhoto = 0;
                }
            }

            Double newPemasukan = pemasukan;
            Double newPengeluaran = pengeluaran;
            Double newSaldo;
            // An "Income" amount is added to the income total and to the balance; any other type
            // is added to the expense total and taken off the balance. A stored balance "100.0"
            // with an amount "25" becomes "125.0" for income or "75.0" for an expense.
            if (tvInputTipe.getText().toString().equals("Income")) {
                newPemasukan = pemasukan + Double.valueOf(etJumlah_AA.getText().toString());
                newSaldo = saldo + Double.valueOf(etJumlah_AA.getText().toString());
            } else {
                newPengeluaran = pengeluaran + Double.valueOf(etJumlah_AA.getText().toString());
                newSaldo = saldo - Double.valueOf(etJumlah_AA.getText().toString());
            }
            editor.putString(book_id + "Saldo", String.valueOf(newSaldo));
            editor.putString(book_id + "Pemasukan", String.valueOf(newPemasukan));
            editor.putString(book_id + "Pengeluaran", String.valueOf(newPengeluaran));
            // The count is raised last, so the next transaction uses index count+1.
            editor.putInt(book_id + "Jumlah Transaksi", jmlhTransaksi + 1); // Nambah transaksi
            editor.commit();
            addToMain();
        }
    }

    /**
     * Writes photo as a JPEG into the app's private "imageDir" folder and copies the full-size
     * source file into a public DCIM folder. Both copies use the name "<book>Transaction
     * Photo<index>.jpg", which ties them to the record simpanTransaksi writes.
     */
    private void saveTransactionPhoto(int transactionId) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File myPath = new File(directory, book_id + "Transaction Photo" + transactionId + ".jpg");
        Log.d("path", myPath.toString());
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(myPath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


        } catch (IOException e) {
            e.printStackTrace();
            addToMain();
        }
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");


        if (!exportDir.exists()) {
            // mkdir creates only this last folder level inside DCIM.
            exportDir.mkdir();
        }

        File file = new File(exportDir, book_id + "Transaction Photo" + transactionId + ".jpg");

        // The public copy comes from the original file, not from the downsampled bitmap;
        // exportFile skips the copy when the source is gone.
        File src = new File(srcFilePath);
        try {
            exportFile(src, file);

        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the full-size source picture in a viewer app through a FileProvider content URI. The
     * read grant flag lets the receiving app open it, and a missing file only shows a toast.
     */
    private void viewNewImage() {
        File file = new File(srcFilePath);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri photoURI = FileProvider.getUriForFile(AddTransaction.this,
                    "sands9.moneymanager_financialrecord.provider",
                    file);
            intent.setDataAndType(photoURI, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);

        } else {
            Toast.makeText(this, "File does not exist", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies src to dst byte for byte through file channels and returns without copying when src
     * does not exist. If dst cannot be opened, the input channel is closed and the exception is
     * rethrown. After the transfer, the finally block closes both channels even when the copy
     * fails.
     */
    private void exportFile(File src, File dst) throws IOException {
        //nothing to copy if the source file does not exist
        if (!src.exists()) {
        } else {

            FileChannel inChannel = null;
            FileChannel outChannel = null;

            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
                if (inChannel != null)
                    inChannel.close();
                throw fe;
            }

            try {
                // transferTo copies the whole file from offset 0 up to the input's size.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

    /**
     * Converts density-independent pixels to device pixels and rounds to the nearest whole pixel.
     */
    private int dp_to_int(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics()));
    }


    /**
     * Scales a size given for a 720-pixel-wide screen to this screen's width, then treats the
     * result as dp. On a 1080-pixel screen with which 5: 720/5 = 144, 1080/144 = 7, and 7 dp at
     * density 3.0 is 21 px. which must be from 1 to 720, or the first division gives 0 and the
     * second divides by it.
     */
    private int dpAnySize_to_int(int which) {


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        int margin = 720 / which;

        margin = width / margin;
        margin = dp_to_int(margin);

        return margin;
    }


    /**
     * Sets the text size in sp to the screen width divided by a factor chosen by the "Ukuran Teks"
     * preference: 48, 42, 30 or 24 for its four named values, and 36 for "Normal" or any other
     * value. A 1080-pixel screen gives 30 sp by default.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        }
    }

    /**
     * Reads a dd/MM/yyyy string by position: characters 0-1 give the day, 3-4 the month and 6-9
     * the year. "00/00/0000" gives [0, 0, 0]. Shorter text throws StringIndexOutOfBoundsException,
     * and non-digits throw NumberFormatException.
     */
    private int[] getDateMonthYear(String sFullDate) { //get date and month from dateString
        int[] aSDateMonthYear = new int[3];

        char[] DMicroString = new char[2];
        DMicroString[0] = sFullDate.charAt(0);
        DMicroString[1] = sFullDate.charAt(1);
        String sMicroString = String.valueOf(DMicroString);
        aSDateMonthYear[0] = Integer.valueOf(sMicroString);

        DMicroString[0] = sFullDate.charAt(3);
        DMicroString[1] = sFullDate.charAt(4);
        sMicroString = String.valueOf(DMicroString);
        aSDateMonthYear[1] = Integer.valueOf(sMicroString);

        DMicroString = new char[4];
        DMicroString[0] = sFullDate.charAt(6);
        DMicroString[1] = sFullDate.charAt(7);
        DMicroString[2] = sFullDate.charAt(8);
        DMicroString[3] = sFullDate.charAt(9);
        sMicroString = String.valueOf(DMicroString);
        aSDateMonthYear[2] = Integer.valueOf(sMicroString);

        return aSDateMonthYear;
    }

    /**
     * Sets the banner image and marks it "do not show", which is the state bannerAdClick tests.
     */
    private void bannerAdSource() {
        bannerAdSale = "do not show";


        gifIB_AA.setImageResource(R.drawable.banner_shopping_list);

    }

    /**
     * Opens the banner info dialog whenever the flag is not "show", which holds after
     * bannerAdSource.
     */
    private void bannerAdClick() {
        try {
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        } catch (ActivityNotFoundException anfe) {
            if (!bannerAdSale.equals("show")) {
                popUpBannerInfo();
            }
        }
    }

    private void clearBitmap() {}

    /**
     * Shows the banner info dialog, stored in alertDialog so the close button can dismiss it. Its
     * button opens a store listing.
     */
    private void popUpBannerInfo() {
        View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_banner_info, null);
        //Set pop up view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptsView);

        //ImageButton Close
        ImageButton ibClose_pubi = promptsView.findViewById(R.id.ibClose_pubi);
        ibClose_pubi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(8), dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ImageView iv_pubi = promptsView.findViewById(R.id.iv_pubi);
        iv_pubi.setImageResource(R.drawable.shopping_list_info);
        iv_pubi.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        Button btDialog_pubi = promptsView.findViewById(R.id.btDialog_pubi);
        setTextViewSize(btDialog_pubi);
        btDialog_pubi.setText("GET APP");
        btDialog_pubi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btDialog_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries a market: URI first and falls back to an https page when no installed app
                // handles that scheme.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.shoppinglist")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.shoppinglist")));
                }
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Maps a Calendar.DAY_OF_WEEK constant to an English weekday name; any other value, such as
     * the initial 0, gives "".
     */
    private String getDay(int dayOfWeek) {
        String day = "";
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                day = "Sunday";
                break;
            case Calendar.MONDAY:
                day = "Monday";
                break;
            case Calendar.TUESDAY:
                day = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                day = "Wednesday";
                break;
            case Calendar.THURSDAY:
                day = "Thursday";
                break;
            case Calendar.FRIDAY:
                day = "Friday";
                break;
            case Calendar.SATURDAY:
                day = "Saturday";
                break;
        }
        return day;
    }

    /**
     * Shared by the date icon and the date text. It copies the picked year, month and day into
     * myCalendar and then calls updateLabel, which refreshes the label and the fields that
     * simpanTransaksi reads.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };
}
