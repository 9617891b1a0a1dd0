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

public class DetailTransaction extends Activity {

    /**
     * Name of the SharedPreferences file that holds the settings, categories, totals and
     * transactions read here; onCreate, deleteKategori and deleteTransaction open it in private
     * mode.
     */
    public static final String mypreference = "mypref";

    EditText etJumlah_AA;
    EditText etKeterangan_AA;
    /**
     * Holds the picked transaction date. onCreate sets it to the current time, and only the date
     * picker listener changes it after that, so the picker opens at today until a date has been
     * picked.
     */
    Calendar myCalendar;
    TextView tvInputTipe;
    TextView tvInputKategori;
    /**
     * Bottom dialog layer. The category list, the photo picker, the banner info and the confirm
     * dialogs each store themselves here, so opening one replaces the reference to the one before,
     * and handlers dismiss whatever is stored at the time they run.
     */
    AlertDialog alertDialog;
    /**
     * Edit and add category dialogs, shown on top of the category list that alertDialog still
     * holds.
     */
    AlertDialog alertDialog1;
    /**
     * Delete-category confirmation, a third layer over the list; its Yes handler dismisses both it
     * and alertDialog before the list is rebuilt.
     */
    AlertDialog alertDialog2;
    /**
     * Counter for view ids assigned in code. It starts from the stored "id" setting, default 1,
     * and is only ever increased here; each view built in code takes the current value and then
     * bumps it, because RelativeLayout rules place views by id.
     */
    int id;
    /**
     * Filled by createIdsKategoriList with values taken from the id counter, rising by two.
     */
    int idsKategori[];
    ImageButton ibAscDes_puk;
    ImageButton ibSort_puk;
    /**
     * 1 for ascending and 0 for descending order of the category list; onCreate sets 1 and ascDesc
     * flips it.
     */
    int iAscending;
    Button btSort_puk;
    /**
     * Title of the last chosen sort menu item; popUpKategori puts it on the sort button, and
     * ascDesc reads it back from that button to pick the sort.
     */
    String sSort = "Sort by Name";
    SharedPreferences sharedpreferences;
    /**
     * 0 while the record is shown read-only and 1 in edit mode. editSaveTransaction toggles it,
     * and the back paths ask for confirmation only while it is 1.
     */
    int i_edit;
    ImageButton ibEditSave_AA;
    /**
     * Slot of the shown transaction in the book, from the "index" extra with default 0; it is the
     * suffix of every record key and photo file name used here.
     */
    int index;
    /**
     * 1 while a photo is shown for this transaction and 0 once the user removes it;
     * simpanTransaksi deletes the photo files when it finds 0.
     */
    int iPhoto;
    /**
     * 1 when the shown photo is the file already saved for this slot, 0 when it was taken or
     * picked in this session and is not yet written.
     */
    int iPhotoStorage;
    /**
     * Current book from the "book_id" setting, default 0. It prefixes every transaction key and
     * the three totals keys, so each book keeps its own records and totals.
     */
    int book_id;
    ImageView ivTanggal_AA;
    /**
     * Set by updateLabel through the old java.util.Date getters: day of month, month counted from
     * 0, and years since 1900.
     */
    int date1;
    int month1;
    int year1;
    ImageView ivdropDownTipe_AA;
    ImageView ivdropDownKategori_AA;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;
    /**
     * Downsampled bitmap of the shown photo. saveTransactionPhoto compresses it into private
     * storage, and simpanTransaksi sets it back to null after that write.
     */
    Bitmap photo = null;
    /**
     * file: URI string of the camera output file, set by createImageFile and restored in onCreate;
     * onActivityResult shows it before decoding the file.
     */
    private String cameraFilePath;
    /**
     * Camera output file. onSaveInstanceState stores its path, so a recreated screen can still
     * read the captured image when the camera returns.
     */
    File srcFileFromCamera;
    /**
     * Full-size source of the newest photo, either the camera file or the gallery file path;
     * saveTransactionPhoto copies it into the export folder and viewNewImage opens it.
     */
    String srcFilePath;
    /**
     * Request codes for the storage permission, passed by popUpPickImage for camera and gallery.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    GifImageButton gifIB_DTA;
    RelativeLayout rlAddPhoto_DTA;
    ImageButton ibRemovePhoto_DTA;
    /**
     * Calendar day-of-week constant of the last picked date; simpanTransaksi turns it into a name
     * with getDay when the date text changed.
     */
    int dayOfWeek;
    ImageView iv_DTA;
    TextView tvInputTanggal;
    /**
     * Set by bannerAdSource; any value other than "show" makes a banner click open
     * popUpBannerInfo.
     */
    String bannerAdSale = "";

    /**
     * Date picker callback: stores the picked year, month (counted from 0, as DatePicker gives it)
     * and day in myCalendar, then updateLabel writes the new date text and weekday.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_detail_transaction);
        // The camera may outlive this screen; its output file comes back in the saved state.
        if (savedInstanceState != null && savedInstanceState.getString("srcFileFromCamera") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("srcFileFromCamera"));
            cameraFilePath = "file://" + srcFileFromCamera.getAbsolutePath();
        }

        // Views can be looked up only after setContentView above; the banner gets its image from
        // bannerAdSource before its click handler is set.
        gifIB_DTA = findViewById(R.id.gifIB_DTA);
        bannerAdSource();
        gifIB_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerAdClick();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the soft keyboard hidden when the screen opens on API 21 and later.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        // The id counter resumes from the stored "id" value, and createIdsKategoriList advances
        // it, so that call has to come after this read.
        id = sharedpreferences.getInt("id", 1);
        book_id = sharedpreferences.getInt("book_id", 0);
        myCalendar = Calendar.getInstance();
        createIdsKategoriList();
        iAscending = 1;
        // The date string from the launching screen is shown unchanged. It is also sent back when
        // returning to the daily list and compared with the remaining records after a delete.
        String date = getIntent().getStringExtra("date");
        index = getIntent().getIntExtra("index", 0);

        // Each record field is its own string under book_id + field name + index; for example book
        // 0, slot 3 reads its type from "0Tipe Transaksi3". Missing keys fall back to the defaults
        // given here.
        String tipe = sharedpreferences.getString(book_id + "Tipe Transaksi"  + index, "Pengeluaran");
        String kategori = sharedpreferences.getString(book_id + "Kategori Transaksi"  + index, "Belanja");
        String jumlah = sharedpreferences.getString(book_id + "Jumlah Transaksi"  + index, "0");
        String keterangan = sharedpreferences.getString(book_id + "Keterangan Transaksi"  + index, "");

        ImageButton ibBack = findViewById(R.id.ibBack_AA);
        // dpAnySize_to_int scales each padding with the screen width before turning it into
        // pixels.
        ibBack.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibBack.setLayoutParams(params);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back logic in priority order: unsaved edits ask first, then the flags of the
                // launching intent pick the screen to return to, and the daily list is the
                // fallback when no flag is set.
                if (i_edit == 1){
                    popUpBackWithoutSaving();
                } else if (getIntent().getIntExtra("from main", 0) == 1){
                    detailToMain();
                } else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1){
                    detailToReport();
                } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1){
                    detailToReport();
                } else if (getIntent().getIntExtra("from search", 0) == 1){
                    detailToSearch();
                } else {
                    detailToDetailDaily();
                }
            }
        });

        TextView tvAddTransaction_AA = findViewById(R.id.tvAddTransaction_AA);
        tvAddTransaction_AA.setText("Transaction");

        ibEditSave_AA = findViewById(R.id.ibEditSave_AA);
        ibEditSave_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One header button enters edit mode and, on its next press, leaves it and saves.
                editSaveTransaction();
            }
        });

        ImageButton ibDelete_AA = findViewById(R.id.ibDelete_AA);
        ibDelete_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the shown slot after a confirmation dialog.
                popUpDeleteTransaction(index);
            }
        });

        ivTanggal_AA = findViewById(R.id.ivTanggal_AA);
        // Date, type, category, amount, note and photo controls all start disabled. A disabled
        // view ignores clicks, so these listeners act only after editSaveTransaction enables them.
        ivTanggal_AA.setEnabled(false);
        ivTanggal_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at myCalendar, which holds the current time until a date has
                // been picked.
                new DatePickerDialog(DetailTransaction.this, DetailTransaction.this.date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tvInputTanggal = findViewById(R.id.tvInputTanggal);
        setTextViewSize(tvInputTanggal);
        tvInputTanggal.setText(date);
        tvInputTanggal.setEnabled(false);
        tvInputTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(DetailTransaction.this, DetailTransaction.this.date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        tvInputTipe = findViewById(R.id.tvInputTipe);
        setTextViewSize(tvInputTipe);
        // The shown type text drives later logic: popUpKategori and sortByNames compare it with
        // "Expenses", while the save and the category dialogs compare it with "Income".
        tvInputTipe.setText(tipe);
        tvInputTipe.setEnabled(false);
        tvInputTipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        ivdropDownTipe_AA = findViewById(R.id.ivdropDownTipe_AA);
        ivdropDownTipe_AA.setEnabled(false);
        ivdropDownTipe_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuTipe(v);
            }
        });

        tvInputKategori = findViewById(R.id.tvInputKategori);
        setTextViewSize(tvInputKategori);
        tvInputKategori.setText(kategori);
        tvInputKategori.setEnabled(false);
        tvInputKategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens in name order with the current direction, whichever sort was
                // chosen last time.
                popUpKategori(sortByNames(iAscending));
            }
        });

        ivdropDownKategori_AA = findViewById(R.id.ivdropDownKategori_AA);
        ivdropDownKategori_AA.setEnabled(false);
        ivdropDownKategori_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpKategori(sortByNames(iAscending));
            }
        });

        etJumlah_AA = findViewById(R.id.etJumlah_AA);
        setTextViewSize(etJumlah_AA);
        etJumlah_AA.setText(jumlah);
        etJumlah_AA.setEnabled(false);

        etKeterangan_AA = findViewById(R.id.etKeterangan_AA);
        setTextViewSize(etKeterangan_AA);
        etKeterangan_AA.setText(keterangan);
        etKeterangan_AA.setEnabled(false);

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory2 = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The saved photo lives in the private "imageDir" folder, which getDir creates when
        // needed, under book_id + "Transaction Photo" + index + ".jpg".
        File mypath2 = new File(directory2, book_id + "Transaction Photo" + index +".jpg");
        iv_DTA = findViewById(R.id.iv_DTA);
        if (mypath2.exists()) {
            // Decoded at the size getReqBitmapSize gives for half the screen width, so the bitmap
            // held in memory stays small; the flags then mark it as already stored.
            photo = decodeSampledBitmapFromPathName(mypath2.getPath(), getReqBitmapSize(2));
            iv_DTA.setImageBitmap(photo);
            iv_DTA.setMaxWidth(getReqBitmapSize(2));
            iv_DTA.setMaxHeight(getReqBitmapSize(2));
            iv_DTA.setAdjustViewBounds(true);
            iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iPhotoStorage = 1;
            iPhoto = 1;
        }
        iv_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored photo opens from its exported full-size copy, while a photo added in
                // this session opens from its original source file.
                if (iPhoto == 1){
                    if (iPhotoStorage == 1){
                        viewImageStorage(index);
                    } else {
                        viewNewImage();
                    }
                }
            }
        });

        LinearLayout llJudul_AA = findViewById(R.id.llJudul_AA);
        rlAddPhoto_DTA = findViewById(R.id.rlAddPhoto_DTA);
        rlAddPhoto_DTA.setEnabled(false);
        rlAddPhoto_DTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams params_add_photo = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_add_photo.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, 0);
        // Placed below llJudul_AA by its id, with margins scaled to the screen width.
        params_add_photo.addRule(RelativeLayout.BELOW, llJudul_AA.getId());
        rlAddPhoto_DTA.setLayoutParams(params_add_photo);
        rlAddPhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });

        ibRemovePhoto_DTA = findViewById(R.id.ibRemovePhoto_DTA);
        ibRemovePhoto_DTA.setEnabled(false);
        ibRemovePhoto_DTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal asks only when a photo is shown; the files themselves are deleted later,
                // by simpanTransaksi.
                if (iPhoto == 1){
                    popUpBackRemovePhoto();
                }
            }
        });
        
        Button btSimpan_AA = findViewById(R.id.btSimpan_AA);
        setTextViewSize(btSimpan_AA);
        btSimpan_AA.setPadding(dpAnySize_to_int(15), dpAnySize_to_int(8), dpAnySize_to_int(15), dpAnySize_to_int(8));
        // The save button is laid out with zero width and height, so it takes no space; saving
        // runs through the header edit/save button instead.
        RelativeLayout.LayoutParams params_btSimpan = new RelativeLayout.LayoutParams(
                0,
                0);
        params_btSimpan.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        params_btSimpan.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_btSimpan.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btSimpan_AA.setLayoutParams(params_btSimpan);
        btSimpan_AA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanTransaksi();
            }
        });

        // These labels and lines are looked up only so their text can be sized and their
        // backgrounds coloured below.
        RelativeLayout rlHeader_AA = findViewById(R.id.rlHeader_AA);
        TextView tvTanggalSpace_AA = findViewById(R.id.tvTanggalSpace_AA);
        setTextViewSize(tvTanggalSpace_AA);
        TextView tvTanggal_AA = findViewById(R.id.tvTanggal_AA);
        setTextViewSize(tvTanggal_AA);
        LinearLayout llLineDate_AA= findViewById(R.id.llLineDate_AA);
        TextView tvTipeSpace_AA = findViewById(R.id.tvTipeSpace_AA);
        setTextViewSize(tvTipeSpace_AA);
        TextView tvTipe_AA = findViewById(R.id.tvTipe_AA);
        setTextViewSize(tvTipe_AA);
        LinearLayout llLineTipe_AA = findViewById(R.id.llLineTipe_AA);
        setTextViewSize(tvInputTipe);
        TextView tvKategoriSpace_AA = findViewById(R.id.tvKategoriSpace_AA);
        setTextViewSize(tvKategoriSpace_AA);
        TextView tvKategori_AA = findViewById(R.id.tvKategori_AA);
        setTextViewSize(tvKategori_AA);
        setTextViewSize(tvInputKategori);
        LinearLayout llLineKategori_AA = findViewById(R.id.llLineKategori_AA);
        TextView tvJumlahSpace_AA = findViewById(R.id.tvJumlahSpace_AA);
        setTextViewSize(tvJumlahSpace_AA);
        TextView tvJumlah_AA = findViewById(R.id.tvJumlah_AA);
        setTextViewSize(tvJumlah_AA);
        setTextViewSize(etJumlah_AA);
        LinearLayout llLineJumlah_AA = findViewById(R.id.llLineJumlah_AA);
        TextView tvJudulSpace_AA = findViewById(R.id.tvJudulSpace_AA);
        setTextViewSize(tvJudulSpace_AA);
        TextView tvJudul_AA = findViewById(R.id.tvJudul_AA);
        setTextViewSize(tvJudul_AA);
        setTextViewSize(etKeterangan_AA);
        ImageView ivAddPhoto_DTA = findViewById(R.id.ivAddPhoto_DTA);
        TextView tvAddPhoto_DTA = findViewById(R.id.tvAddPhoto_DTA);
        setTextViewSize(tvAddPhoto_DTA);

        // The "Colour" setting holds a colour string for Color.parseColor. The same colour goes to
        // the header, the field underlines, the photo controls and the status bar, and the fixed
        // default colour is used when the setting is absent.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            ibBack.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            tvAddTransaction_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            ibEditSave_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            ibDelete_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            llLineDate_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            llLineTipe_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            llLineKategori_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            llLineJumlah_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            llJudul_AA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(Color.parseColor(
                        sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_AA.setBackgroundColor(Color.parseColor("#00574B"));

            ibBack.setBackgroundColor(Color.parseColor("#00574B"));

            tvAddTransaction_AA.setBackgroundColor(Color.parseColor("#00574B"));

            ibEditSave_AA.setBackgroundColor(Color.parseColor("#00574B"));

            ibDelete_AA.setBackgroundColor(Color.parseColor("#00574B"));

            llLineDate_AA.setBackgroundColor(Color.parseColor("#00574B"));

            llLineTipe_AA.setBackgroundColor(Color.parseColor("#00574B"));

            llLineKategori_AA.setBackgroundColor(Color.parseColor("#00574B"));

            llLineJumlah_AA.setBackgroundColor(Color.parseColor("#00574B"));

            llJudul_AA.setBackgroundColor(Color.parseColor("#00574B"));

            ivAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));

            ibRemovePhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));

            rlAddPhoto_DTA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }

    /**
     * Runs the same chain as the header back button, so the system back key and the on-screen
     * button lead to the same screen.
     */
    @Override
    public void onBackPressed(){
        if (i_edit == 1){
            popUpBackWithoutSaving();
        } else if (getIntent().getIntExtra("from main", 0) == 1){
            detailToMain();
        } else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1){
            detailToReport();
        } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1){
            detailToReport();
        } else if (getIntent().getIntExtra("from search", 0) == 1){
            detailToSearch();
        } else {
            detailToDetailDaily();
        }
    }

    /**
     * Starts the search screen with "from detail" set to 1 and every search extra this screen
     * received, copied back unchanged, including the category array.
     */
    private void detailToSearch(){
        Intent SearchAc = new Intent(DetailTransaction.this, SearchActivity.class);
        SearchAc.putExtra("from detail", 1);
        SearchAc.putExtra("etInputJumlah1_SA", getIntent().getStringExtra("etInputJumlah1_SA"));
        SearchAc.putExtra("etInputJumlah2_SA", getIntent().getStringExtra("etInputJumlah2_SA"));
        SearchAc.putExtra("tvTipe_SA", getIntent().getStringExtra("tvTipe_SA"));
        SearchAc.putExtra("etKeterangan_SA", getIntent().getStringExtra("etKeterangan_SA"));
        SearchAc.putExtra("tvPeriode_SA", getIntent().getStringExtra("tvPeriode_SA"));
        SearchAc.putExtra("tanggal1", getIntent().getStringExtra("tanggal1"));
        SearchAc.putExtra("bulan1", getIntent().getStringExtra("bulan1"));
        SearchAc.putExtra("tahun1", getIntent().getStringExtra("tahun1"));
        SearchAc.putExtra("tanggal2", getIntent().getStringExtra("tanggal2"));
        SearchAc.putExtra("bulan2", getIntent().getStringExtra("bulan2"));
        SearchAc.putExtra("tahun2", getIntent().getStringExtra("tahun2"));
        SearchAc.putExtra("tvKategori_SA", getIntent().getStringExtra("tvKategori_SA"));
        SearchAc.putExtra("tvKategori_pukp", getIntent().getStringExtra("tvKategori_pukp"));
        SearchAc.putExtra("tvKategoriName_pukp", getIntent().getStringExtra("tvKategoriName_pukp"));
        SearchAc.putExtra("tvTipe_pukp", getIntent().getStringExtra("tvTipe_pukp"));
        SearchAc.putExtra("sArrayKategori", getIntent().getStringArrayExtra("sArrayKategori"));
        // The "Pass" extra is forwarded only while the "Password enable" setting is 1; when the
        // incoming intent lacks it, 1 is sent.
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            SearchAc.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        DetailTransaction.this.startActivity(SearchAc);
    }

    /**
     * Starts the main screen; it needs no record extras.
     */
    private void detailToMain(){
        Intent mainAc = new Intent(DetailTransaction.this, MainActivity.class);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            mainAc.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        DetailTransaction.this.startActivity(mainAc);
    }

    /**
     * Starts the daily list for the date this screen was opened with; the report date range goes
     * along only when the "Report" extra is 1.
     */
    private void detailToDetailDaily(){
        Intent detailDailyAc = new Intent(DetailTransaction.this, DetailDailyTransactions.class);
        detailDailyAc.putExtra("Detail Daily Transaction Date",
                getIntent().getStringExtra("date"));
        if (getIntent().getIntExtra("Report", 0) == 1){
            detailDailyAc.putExtra("Report", 1);
            detailDailyAc.putExtra("tanggal1", getIntent().getStringExtra("tanggal1"));
            detailDailyAc.putExtra("bulan1", getIntent().getStringExtra("bulan1"));
            detailDailyAc.putExtra("tahun1", getIntent().getStringExtra("tahun1"));
            detailDailyAc.putExtra("tanggal2", getIntent().getStringExtra("tanggal2"));
            detailDailyAc.putExtra("bulan2", getIntent().getStringExtra("bulan2"));
            detailDailyAc.putExtra("tahun2", getIntent().getStringExtra("tahun2"));
            detailDailyAc.putExtra("firstYearOfTransaction",
                    getIntent().getStringExtra("firstYearOfTransaction"));
        }
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            detailDailyAc.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        DetailTransaction.this.startActivity(detailDailyAc);
    }

    /**
     * Starts the report screen with the same top-list flag it came from and the report's date
     * range extras.
     */
    private void detailToReport(){
        Intent reportAc = new Intent(DetailTransaction.this, Report.class);
        if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1){
            reportAc.putExtra("From Top Pengeluaran", 1);
        } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
            reportAc.putExtra("From Top Pemasukan", 1);
        }
        reportAc.putExtra("tanggal1", getIntent().getStringExtra("tanggal1"));
        reportAc.putExtra("bulan1", getIntent().getStringExtra("bulan1"));
        reportAc.putExtra("tahun1", getIntent().getStringExtra("tahun1"));
        reportAc.putExtra("tanggal2", getIntent().getStringExtra("tanggal2"));
        reportAc.putExtra("bulan2", getIntent().getStringExtra("bulan2"));
        reportAc.putExtra("tahun2", getIntent().getStringExtra("tahun2"));
        reportAc.putExtra("firstYearOfTransaction",
                getIntent().getStringExtra("firstYearOfTransaction"));
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            reportAc.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        DetailTransaction.this.startActivity(reportAc);
    }

    /**
     * Asks before leaving edit mode without saving. Yes leaves through the same intent flags as
     * the back chain without calling simpanTransaksi, and No only closes the dialog.
     */
    private void popUpBackWithoutSaving(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        RelativeLayout rl_ddt = popupView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = popupView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Continue without saving transaction ?");
        setTextViewSize(tv_ddt);
        // A fixed id lets ll_ddt be placed BELOW the message through a RelativeLayout rule.
        tv_ddt.setId(3810);

        LinearLayout ll_ddt = popupView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params_ll.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params_ll);

        Button btCancel_adt = popupView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Width 0 with weight 1 on both buttons makes them split the row evenly.
        LinearLayout.LayoutParams params_btCancel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCancel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(params_btCancel);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = popupView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(params_btOk);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getIntent().getIntExtra("from main", 0) == 1){
                    detailToMain();
                }   else if (getIntent().getIntExtra("From Top Pengeluaran", 0) == 1) {
                    detailToReport();
                } else if (getIntent().getIntExtra("From Top Pemasukan", 0) == 1) {
                    detailToReport();
                } else if (getIntent().getIntExtra("from search", 0) == 1) {
                    detailToSearch();
                } else {
                    detailToDetailDaily();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // The dialog is kept in alertDialog, so the No handler created earlier can dismiss it when
        // clicked.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Formats the picked date as dd/MM/yyyy in the US locale, which keeps ASCII digits, and
     * records the weekday that simpanTransaksi stores when the date changed.
     */
    private void updateLabel() {

        date1 = myCalendar.getTime().getDate();
        month1 = myCalendar.getTime().getMonth();
        year1 = myCalendar.getTime().getYear();
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dayOfWeek = myCalendar.get(Calendar.DAY_OF_WEEK);

        tvInputTanggal.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Returns the year of myCalendar as a four-character string.
     */
    private String getSelectedYear(){

        String sYear = "";
        String sDate = myCalendar.getTime().toString();
        String sYear1 = sDate.substring(sDate.length() - 4, sDate.length());
        // Date.toString ends with the four-digit year, so the substring is the year, and this loop
        // copies those same four characters one by one.
        for (int i = sYear1.length() - 4; i < sYear1.length(); i++){
            sYear = sYear + sYear1.charAt(i);
        }

        return sYear;
    }

    /**
     * Popup menu of transaction types anchored to the tapped view. Picking "Income" sets the
     * category to "Salary", and any other title sets it to "Shopping".
     */
    private void menuTipe(final View v){
        PopupMenu popup = new PopupMenu(DetailTransaction.this, v);
        popup.inflate(R.menu.menu_tipe);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                tvInputTipe.setText(item.getTitle());
                if (tvInputTipe.getText().toString().equals("Income")){
                    tvInputKategori.setText("Salary");
                } else {
                    tvInputKategori.setText("Shopping");
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Takes the larger of the two category counts, makes an array three times that size and fills
     * it from the id counter. Each step stores id + i and then adds 1 to id, so the values rise by
     * two: with id 1 and a largest count of 2, the six entries are 1, 3, 5, 7, 9, 11 and id ends
     * at 7.
     */
    private void createIdsKategoriList(){
        int jlhPemasukan = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        int jlhPengeluaran = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
        int jlh;
        if (jlhPemasukan < jlhPengeluaran){
            jlh = jlhPengeluaran;
        } else {
            jlh = jlhPemasukan;
        }
        idsKategori = new int[jlh * 3];
        for (int i = 0; i < idsKategori.length; i++){
            idsKategori[i] = id + i;
            id = id + 1;
        }
    }

    /**
     * Builds the category picker. ids must hold every slot from 0 to numChild - 1, which is
     * what sortByNames returns for the same type and count. Row j shows key j + 1. Each view built
     * here gets a fresh id from the id counter, because RelativeLayout rules such as LEFT_OF and
     * ALIGN_TOP refer to views by id.
     */
    private void popUpKategori(int[] ids){

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_kategori, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        LinearLayout llList_puk = popupView.findViewById(R.id.llList_puk);

        ImageButton ibBack_puk = popupView.findViewById(R.id.ibBack_puk);
        // Back closes only the list dialog and leaves the record unchanged.
        ibBack_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        int numChild = 0;

        // Income categories are used for any type text other than "Expenses"; the count key gives
        // how many slots exist, numbered from 1 in storage.
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        if (!isExpense){
            numChild = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        } else {
            numChild = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
        }

        TextView tvKategori_AA = popupView.findViewById(R.id.tvKategori_AA);
        if (!isExpense){
            tvKategori_AA.setText("Income");
        } else {
            tvKategori_AA.setText("Expenses");
        }

        btSort_puk = popupView.findViewById(R.id.btSort_puk);
        btSort_puk.setText(sSort);
        setTextViewSize(btSort_puk);
        btSort_puk.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        // The sort button takes the next counter id, so the sort icon can be placed RIGHT_OF it.
        btSort_puk.setId(id);
        id = id + 1;
        btSort_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(v);
            }
        });

        // The sort icon sits right of the sort button and matches its height through ALIGN_TOP and
        // ALIGN_BOTTOM; it opens the same menu, anchored to the button.
        ImageButton ibSort_puk = popupView.findViewById(R.id.ibSort_puk);
        RelativeLayout.LayoutParams layoutParamsSort = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsSort.addRule(RelativeLayout.RIGHT_OF, btSort_puk.getId());
        layoutParamsSort.addRule(RelativeLayout.ALIGN_TOP, btSort_puk.getId());
        layoutParamsSort.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_puk.getId());
        ibSort_puk.setLayoutParams(layoutParamsSort);
        ibSort_puk.setId(id);
        id = id + 1;
        ibSort_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(btSort_puk);
            }
        });

        ibAscDes_puk = popupView.findViewById(R.id.ibAscDes_puk);
        RelativeLayout.LayoutParams layoutParamsAscDes = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsAscDes.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        layoutParamsAscDes.addRule(RelativeLayout.RIGHT_OF, ibSort_puk.getId());
        layoutParamsAscDes.addRule(RelativeLayout.ALIGN_TOP, ibSort_puk.getId());
        layoutParamsAscDes.addRule(RelativeLayout.ALIGN_BOTTOM, ibSort_puk.getId());
        ibAscDes_puk.setLayoutParams(layoutParamsAscDes);
        ibAscDes_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascDesc();
            }
        });
        // The direction button shows a down arrow in ascending order and an up arrow in descending
        // order.
        if (iAscending == 1){
            ibAscDes_puk.setImageResource(R.drawable.ic_arrow_down);
        } else {
            ibAscDes_puk.setImageResource(R.drawable.ic_arrow_up);
        }

        // The row arrays are indexed by the 0-based slot j rather than by row position, and the
        // row click handler reads its name view back through that slot.
        RelativeLayout rlKategori_puk[] = new RelativeLayout[numChild];
        ImageButton ibDeleteKategori_puk[] = new ImageButton[numChild];
        ImageButton ibEditKategori_puk[] = new ImageButton[numChild];
        TextView btKategori_puk[] = new TextView[numChild];

        // This one params object goes to every row container; it carries no rule that depends on a
        // row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams params_bt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_bt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        RelativeLayout.LayoutParams params_ibEdit = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams params_ibDel = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ibDel.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        params_ibDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        for (int i = 0; i < numChild; i++){

            // Row i shows slot j = ids[i]. With ids {2, 0, 1}, the first row shows slot 2, whose
            // name is read from key number 3.
            final int j = ids[i];

            rlKategori_puk[j] = new RelativeLayout(this);
            rlKategori_puk[j].setPadding(0, 0, 0, dpAnySize_to_int(5));
            rlKategori_puk[j].setLayoutParams(params);

            btKategori_puk[j] = new TextView(this);
            // Each row takes three consecutive counter ids: the name view, then the edit button,
            // then the delete button.
            btKategori_puk[j].setId(id);
            id = id + 1;

            ibEditKategori_puk[j] = new ImageButton(this);
            ibEditKategori_puk[j].setId(id);
            id = id + 1;
            ibDeleteKategori_puk[j] = new ImageButton(this);
            ibDeleteKategori_puk[j].setId(id);
            id = id + 1;

            ibDeleteKategori_puk[j].setImageResource(R.drawable.ic_delete);
            // The fixed colour is set first and replaced when a "Colour" setting exists.
            ibDeleteKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibDeleteKategori_puk[j].setBackgroundColor(Color.parseColor(
                        sharedpreferences.getString("Colour", "#00574B")));
            }
            ibDeleteKategori_puk[j].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            // addRule with the same verb replaces the previous row's subject, so the template now
            // points at this row's name view before a new LayoutParams is built from it for this
            // button.
            params_ibDel.addRule(RelativeLayout.ALIGN_TOP, btKategori_puk[j].getId());
            params_ibDel.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori_puk[j].getId());
            ibDeleteKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(params_ibDel));
            ibDeleteKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete and edit receive the 1-based slot j + 1, the number used in the
                    // category keys.
                    popUpDeleteKategori(j + 1);
                }
            });

            ibEditKategori_puk[j].setImageResource(R.drawable.ic_edit);
            ibEditKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                ibEditKategori_puk[j].setBackgroundColor(Color.parseColor(
                        sharedpreferences.getString("Colour", "#00574B")));
            }
            ibEditKategori_puk[j].setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
            params_ibEdit.addRule(RelativeLayout.ALIGN_TOP, btKategori_puk[j].getId());
            params_ibEdit.addRule(RelativeLayout.ALIGN_BOTTOM, btKategori_puk[j].getId());
            // Edit sits LEFT_OF the delete button, and both align vertically with the name view.
            params_ibEdit.addRule(RelativeLayout.LEFT_OF, ibDeleteKategori_puk[j].getId());
            params_ibEdit.setMargins(dpAnySize_to_int(5), 0, 0, 0);
            ibEditKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(params_ibEdit));
            ibEditKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpEditKategori(j + 1);
                }
            });

            if (!isExpense){
                btKategori_puk[j].setText(
                    sharedpreferences.getString("Kategori Pemasukan"+ (j + 1), ""));
            } else {
                btKategori_puk[j].setText(
                    sharedpreferences.getString("Kategori Pengeluaran"+ (j + 1), ""));
            }
            setTextViewSize(btKategori_puk[j]);
            btKategori_puk[j].setTextColor(Color.parseColor("#FFFFFF"));
            btKategori_puk[j].setAllCaps(false);
            btKategori_puk[j].setBackgroundColor(Color.parseColor("#00574B"));
            if (sharedpreferences.contains("Colour")) {
                btKategori_puk[j].setBackgroundColor(Color.parseColor(
                        sharedpreferences.getString("Colour", "#00574B")));
            }
            btKategori_puk[j].setPadding(dpAnySize_to_int(5),
                    dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

            // params_bt is one template reused for every row, and each row gets a copy. The LEFT_OF
            // rule from the previous row is cleared before it points at this row's edit button.
            params_bt.removeRule(RelativeLayout.LEFT_OF);
            params_bt.addRule(RelativeLayout.LEFT_OF, ibEditKategori_puk[j].getId());

            btKategori_puk[j].setLayoutParams(new RelativeLayout.LayoutParams(params_bt));
            btKategori_puk[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a row copies its name into the category field and closes the list;
                    // the stored record changes only on save.
                    tvInputKategori.setText(btKategori_puk[j].getText().toString());
                    alertDialog.dismiss();
                }
            });

            rlKategori_puk[j].addView(btKategori_puk[j]);
            rlKategori_puk[j].addView(ibEditKategori_puk[j]);
            rlKategori_puk[j].addView(ibDeleteKategori_puk[j]);
            // Each row holds the name, edit and delete views in that order, and rows are appended
            // in the order given by ids.
            llList_puk.addView(rlKategori_puk[j]);
        }

        RelativeLayout rlAddKategori_puk = popupView.findViewById(R.id.rlAddKategori_puk);
        rlAddKategori_puk.setPadding(dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams params_ak = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ak.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddKategori_puk.setLayoutParams(params_ak);
        rlAddKategori_puk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpTambahKategori();
            }
        });

        // The new list replaces any earlier reference in alertDialog, which is why callers that
        // rebuild the list dismiss the old one first.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Renames category kategoriId (1-based) of the current type. A new name equal to any existing name of
     * that type, ignoring case, is rejected. That slot itself is included in that check, so saving
     * the unchanged name also shows the duplicate toast. An empty name is rejected too.
     */
    private void popUpEditKategori(final int kategoriId){

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_edit_kategori, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        RelativeLayout rlParent_puek = popupView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(params);

        TextView tv_puek = popupView.findViewById(R.id.tv_puek);
        tv_puek.setText("Kategori :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        final EditText et_puek = popupView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = popupView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btCancel_puek = popupView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams params_btCencel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCencel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(params_btCencel);

        Button btOk_puek = popupView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(params_btOk);

        // The field starts with the slot's current name, read from the key for the shown type.
        if (!tvInputTipe.getText().toString().equals("Expenses")){
            et_puek.setText(
                    sharedpreferences.getString("Kategori Pemasukan" + kategoriId, ""));
        } else {
            et_puek.setText(
                    sharedpreferences.getString("Kategori Pengeluaran" + kategoriId, ""));
        }

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes only this dialog and leaves the list open underneath.
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String kategoriInput = et_puek.getText().toString();
                if (!kategoriInput.isEmpty()) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    // replace becomes 1 on the first case-insensitive match, and setting i past
                    // jmh ends the loop there. Example: with "Food" stored, typing "food" matches
                    // and nothing is written.
                    int replace = 0;

                    if (tvInputTipe.getText().toString().equals("Income")) {

                        int jmh = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(
                                    sharedpreferences.getString("Kategori Pemasukan" + (i + 1), "").toLowerCase())) {
                                i = jmh + 1;
                                replace = 1;
                            }
                        }

                        if (replace == 0) {
                            // The new name goes into the same slot, so the slot number and its
                            // stored creation date stay with the category.
                            editor.putString("Kategori Pemasukan" + kategoriId, kategoriInput);
                        }

                    } else {

                        int jmh = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(
                                    sharedpreferences.getString("Kategori Pengeluaran" + (i + 1), "").toLowerCase())) {
                                i = jmh + 1;
                                replace = 1;
                            }
                        }

                        if (replace == 0) {
                            editor.putString("Kategori Pengeluaran" + kategoriId, kategoriInput);
                        }
                    }

                    if (replace == 1) {
                        Toast.makeText(DetailTransaction.this, "Kategori sudah ada",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // commit writes synchronously before the list is rebuilt, so sortByNames
                        // reads the new name.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }
                } else { Toast.makeText(DetailTransaction.this, "Isi kategori",
                        Toast.LENGTH_SHORT).show(); }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * The chosen title is kept in sSort so the rebuilt list shows it on its sort button.
     */
    private void menuSort(View v){

        PopupMenu popup = new PopupMenu(DetailTransaction.this, v);
        popup.inflate(R.menu.menu_sort_kategori);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                sSort = item.getTitle().toString();

                // The open list is closed before the rebuilt one replaces alertDialog; a title
                // other than the two sort names only closes it.
                if (alertDialog.isShowing()){
                    alertDialog.dismiss();
                }

                if (sSort.equals("Sort by Name")) {
                    popUpKategori(sortByNames(iAscending));
                } else if (sSort.equals("Sort by Date Created")){
                    popUpKategori(sortByDateCreated(iAscending));
                }
                return true;
            }
        });

        popup.show();
    }

    /**
     * Upper-cases only the first character; null and empty strings come back unchanged. Example:
     * "food" becomes "Food".
     */
    private String capitalize(String s){
        if( s == null || s.isEmpty() )
            return s;

        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Returns the 0-based slots of the shown type's categories ordered by name, reversed when
     * ascending is not 1. Names go through capitalize first, so only the case of the first letter
     * is evened out and String.compareTo decides the rest.
     */
    private int[] sortByNames(int ascending){

        int numChild = 0;
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        if (!isExpense){
            numChild = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        } else {
            numChild = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
        }
        int[] categoryIds = new int[numChild];
        int[] categoryIdsDesc = new int[numChild];//category Ids in reverse order
        String[] categoryNames = new String[numChild];//store category names

        //input the category name and category Ids
        for (int i = 0; i < numChild; i++){
            if (!isExpense){
                categoryNames[i] = sharedpreferences.getString("Kategori Pemasukan" + (i+1), "");
            } else {
                categoryNames[i] = sharedpreferences.getString("Kategori Pengeluaran" + (i+1), "");
            }
            categoryNames[i] = capitalize(categoryNames[i]);
            categoryIds[i] = i;
        }

        //run the sorting algorithm
        for (int i = 0; i < categoryNames.length; i++) {
            // Exchange sort: each later name smaller than position i is swapped into i with its
            // slot, so position i ends with the smallest remaining name. Example: names Salary,
            // Bonus, Gift with slots 0, 1, 2 end as Bonus, Gift, Salary with slots 1, 2, 0, and
            // descending order gives 0, 2, 1.
            for (int j = i + 1; j < categoryNames.length; j++) {
                if (categoryNames[i].compareTo(categoryNames[j]) > 0) {
                    String tmpName = categoryNames[i];
                    categoryNames[i] = categoryNames[j];
                    categoryNames[j] = tmpName;

                    int tmpInt = categoryIds[i];
                    categoryIds[i] = categoryIds[j];
                    categoryIds[j] = tmpInt;
                }
            }
        }

        if (ascending == 1) {
            return categoryIds;
        }

        //descending: reverse the sorted category Ids
        int y = numChild;
        // Reversal walks y down from numChild - 1 to 0; with no categories both arrays are empty
        // and an empty array is returned.
        for (int i = 0; i < numChild; i++) {
            y--;
            categoryIdsDesc[i] = categoryIds[y];
        }

        return categoryIdsDesc;
    }

    /**
     * Returns the 0-based slots of the current type's categories, ordered by "Date Category
     * Created". Categories with no stored date (the first-run ones) count as older than any dated
     * one and keep their order among themselves.
     */
    private int[] sortByDateCreated(int ascending){
        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");
        int numChild = sharedpreferences.getInt(isExpense ? "Jlh Kategori Pengeluaran" : "Jlh Kategori Pemasukan", 0);
        int[] categoryIds = new int[numChild];
        int[] categoryIdsDesc = new int[numChild];//category Ids in reverse order
        int[] day = new int[numChild];
        int[] month = new int[numChild];
        int[] year = new int[numChild];
        for (int i = 0; i < numChild; i++){
            // A missing date reads as "00/00/0000" and parses to 0, 0, 0. The date key carries no
            // type, so both types read the same numbered dates.
            int[] dmy = getDateMonthYear(sharedpreferences.getString("Date Category Created" + (i+1), "00/00/0000"));
            day[i] = dmy[0];
            month[i] = dmy[1];
            year[i] = dmy[2];
            categoryIds[i] = i;
        }
        // sortDate reorders categoryIds in place and returns that same array.
        categoryIds = sortDate(numChild, categoryIds, year, month, day);

        if (ascending == 1) {
            return categoryIds;
        }

        //descending: reverse the sorted category Ids
        int y = numChild;
        for (int i = 0; i < numChild; i++) {
            y--;
            categoryIdsDesc[i] = categoryIds[y];
        }

        return categoryIdsDesc;
    }

    /**
     * Orders index by year, then month, then day with three bubble sorts. Each later pass swaps
     * neighbours only when the keys of the earlier passes are equal, so it sorts within those
     * blocks and keeps the earlier order. index is changed in place and returned; n has to equal
     * the array lengths.
     */
    private int[] sortDate(int n, int[] index, int[] year, int[] month, int[] date) {
        int done;

        // copy lines the key up with the current index order, so yearSorted[i] belongs to slot
        // index[i]; the two arrays are swapped together to keep that pairing.
        int[] yearSorted = copy(year, index);

        done = 0;
        // Full passes repeat until one makes no swap; a bubble sort keeps equal keys in their
        // existing order.
        while (done == 0) {
            done = 1;
            for (int i = 0; i < n - 1; i++) {
                if (yearSorted[i] > yearSorted[i + 1]) {
                    int tempA, tempB;
                    tempA = yearSorted[i];
                    yearSorted[i] = yearSorted[i + 1];
                    yearSorted[i + 1] = tempA;
                    tempB = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = tempB;
                    done = 0;
                }
            }
        }

        // Months are copied only after the year order is final, since copy reads through index.
        // Example: slots 0, 1, 2 with (year, month) (2, 5), (1, 9), (2, 3) become years 1, 2, 2
        // with slots 1, 0, 2, and the month pass then swaps within year 2, giving slots 1, 2, 0.
        int[] monthSorted = copy(month, index);

        done = 0;
        while (done == 0) {
            done = 1;
            for (int i = 0; i < n - 1; i++) {
                if (yearSorted[i] == yearSorted[i + 1]) {
                    if (monthSorted[i] > monthSorted[i + 1]) {
                        int tempA, tempB;
                        tempA = monthSorted[i];
                        monthSorted[i] = monthSorted[i + 1];
                        monthSorted[i + 1] = tempA;
                        tempB = index[i];
                        index[i] = index[i + 1];
                        index[i + 1] = tempB;
                        done = 0;
                    }
                }
            }
        }

        // Days are copied after the month order is final and sorted only among neighbours with the
        // same year and month.
        int[] dateSorted = copy(date, index);

        done = 0;
        while (done == 0) {
            done = 1;
            for (int i = 0; i < n - 1; i++) {
                if (yearSorted[i] == yearSorted[i + 1]) {
                    if (monthSorted[i] == monthSorted[i + 1]) {
                        if (dateSorted[i] > dateSorted[i + 1]) {
                            int tempA, tempB;
                            tempA = dateSorted[i];
                            dateSorted[i] = dateSorted[i + 1];
                            dateSorted[i + 1] = tempA;
                            tempB = index[i];
                            index[i] = index[i + 1];
                            index[i + 1] = tempB;
                            done = 0;
                        }
                    }
                }
            }
        }

        return index;
    }

    /**
     * Returns original reordered by index, with result[i] = original[index[i]]. Example: original
     * {10, 20, 30} with index {2, 0, 1} gives {30, 10, 20}.
     */
    private static int[] copy(int[] original, int[] index){
        int[] result = new int[original.length];
        for (int i = 0; i < original.length; i++) {
            result[i] = original[index[i]];
        }
        return result;
    }

    /**
     * Flips between ascending (1) and descending (0) and rebuilds the list under the chosen sort.
     * The old list is closed first because popUpKategori replaces alertDialog.
     */
    private void ascDesc(){
        if (alertDialog.isShowing()){
            alertDialog.dismiss();
        }

        if (iAscending == 1){
            iAscending = 0;
            // The sort is chosen from the sort button's text, which holds sSort; iAscending flips
            // before the rebuild, so the new list uses the new direction.
            if (btSort_puk.getText().toString().equals("Sort by Name")){
                popUpKategori(sortByNames(iAscending));
            } else if (btSort_puk.getText().toString().equals("Sort by Date Created")){
                popUpKategori(sortByDateCreated(iAscending));
            }
        } else {
            iAscending = 1;
            if (btSort_puk.getText().toString().equals("Sort by Name")) {
                popUpKategori(sortByNames(iAscending));
            } else if (btSort_puk.getText().toString().equals("Sort by Date Created")){
                popUpKategori(sortByDateCreated(iAscending));
            }
        }
    }

    /**
     * Removes the 1-based slot kategoriId of the shown type by moving every later name down one
     * slot, removing the old last key and lowering the count. Example: with 5 categories, deleting
     * 2 reads slots 3, 4 and 5, writes them to 2, 3 and 4, removes 5 and stores a count of 4.
     * Deleting the last slot moves nothing.
     */
    private void deleteKategori(int kategoriId){

        // Reads below come from the committed values, because editor changes stay pending until
        // commit at the end.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        int jumlahKategori;
        boolean isExpense =  tvInputTipe.getText().toString().equals("Expenses");

        if (!isExpense){
            jumlahKategori = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
        }else {
            jumlahKategori = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
        }

        // Holds the names above the deleted slot; kategoriId has to lie between 1 and the count
        // for this size to be zero or more.
        String tSementara[] = new String[jumlahKategori - kategoriId];
        int digeser = kategoriId;
        for (int i = 0; i < tSementara.length; i++){
            digeser = digeser + 1;
            if (!isExpense){
                tSementara[i] = sharedpreferences.getString("Kategori Pemasukan" + digeser, "");
            } else {
                tSementara[i] = sharedpreferences.getString("Kategori Pengeluaran" + digeser, "");
            }
        }
        // kategoriId now serves as the write target, one slot behind each name that was read.
        for (int i = 0; i < tSementara.length; i++){
            if (!isExpense){
                editor.putString("Kategori Pemasukan" + kategoriId, tSementara[i]);
            } else {
                editor.putString("Kategori Pengeluaran" + kategoriId, tSementara[i]);
            }
            kategoriId++;
        }

        if (!isExpense){
            editor.remove("Kategori Pemasukan" + jumlahKategori);
        } else {
            editor.remove("Kategori Pengeluaran" + jumlahKategori);
        }

        jumlahKategori--;

        if (!isExpense){
            editor.putInt("Jlh Kategori Pemasukan", jumlahKategori);
        }else {
            editor.putInt("Jlh Kategori Pengeluaran", jumlahKategori);
        }

        editor.commit();
    }

    /**
     * Confirms deleting the 1-based slot final_kategoriId and names the category in the message,
     * read from the key for the shown type.
     */
    private void popUpDeleteKategori(final int final_kategoriId){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        boolean isExpense = tvInputTipe.getText().toString().equals("Expenses");

        RelativeLayout rl_ddt = popupView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = popupView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete Category : " +
                (!isExpense ? sharedpreferences.
                        getString("Kategori Pemasukan" + final_kategoriId, "")
                        : sharedpreferences.
                        getString("Kategori Pengeluaran" + final_kategoriId, "")));
        setTextViewSize(tv_ddt);
        // The message view takes a counter id, so ll_ddt can be placed BELOW it.
        tv_ddt.setId(id);
        id = id + 1;

        LinearLayout ll_ddt = popupView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params_ll.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params_ll);

        Button btCancel_adt = popupView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams params_btCencel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCencel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(params_btCencel);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });

        Button btOk_adt = popupView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(params_btOk);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // deleteKategori commits first; then the confirmation and the list close and the
                // list is rebuilt in name order, one row shorter.
                deleteKategori(final_kategoriId);
                alertDialog2.dismiss();
                alertDialog.dismiss();
                popUpKategori(sortByNames(iAscending));
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog2 = alertDialogBuilder.create();
        alertDialog2.show();
    }

    /**
     * Appends a category as slot jmh + 1 of the current type and raises the count to jmh + 1. It
     * uses the same duplicate and empty checks as popUpEditKategori. "Date Category Created" is
     * keyed by the same number jmh + 1, with no type in the key.
     */
    private void popUpTambahKategori(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_edit_kategori, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        RelativeLayout rlParent_puek = popupView.findViewById(R.id.rlParent_puek);
        rlParent_puek.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puek.setLayoutParams(params);

        TextView tv_puek = popupView.findViewById(R.id.tv_puek);
        tv_puek.setText("Kategori Baru :");
        setTextViewSize(tv_puek);
        tv_puek.setPadding(0, 0, 0, dpAnySize_to_int(5));

        final EditText et_puek = popupView.findViewById(R.id.et_puek);
        setTextViewSize(et_puek);

        LinearLayout llBt_puek = popupView.findViewById(R.id.llBt_puek);
        llBt_puek.setPadding(0, dpAnySize_to_int(20), 0, 0);

        Button btCancel_puek = popupView.findViewById(R.id.btCancel_puek);
        setTextViewSize(btCancel_puek);
        LinearLayout.LayoutParams params_btCencel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCencel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puek.setLayoutParams(params_btCencel);

        Button btOk_puek = popupView.findViewById(R.id.btOk_puek);
        setTextViewSize(btOk_puek);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puek.setLayoutParams(params_btOk);

        btCancel_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });

        btOk_puek.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String kategoriInput = et_puek.getText().toString();
                if (!kategoriInput.isEmpty()) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // The creation date uses dd/MM/yyyy, the layout that getDateMonthYear reads by
                    // character position in sortByDateCreated.
                    Calendar myCalendar = Calendar.getInstance();
                    String myFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    String dateCreated = sdf.format(myCalendar.getTime());

                    int replace = 0;

                    if (tvInputTipe.getText().toString().equals("Income")) {

                        int jmh = sharedpreferences.getInt("Jlh Kategori Pemasukan", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(
                                    sharedpreferences.
                                            getString("Kategori Pemasukan" + (i + 1), "").toLowerCase())) {
                                i = jmh + 1;
                                replace = 1;
                            }
                        }

                        if (replace == 0) {
                            // The date key reads the count again; it equals jmh, since both reads
                            // come from the same committed store.
                            editor.putString("Date Category Created" +
                                    (sharedpreferences.getInt("Jlh Kategori Pemasukan", 0) + 1), dateCreated);
                            editor.putString("Kategori Pemasukan" + (jmh + 1), kategoriInput);
                            editor.putInt("Jlh Kategori Pemasukan", (jmh + 1));
                        }

                    } else {

                        int jmh = sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0);
                        for (int i = 0; i < jmh; i++) {
                            if (kategoriInput.toLowerCase().equals(
                                    sharedpreferences.getString("Kategori Pengeluaran" + (i + 1), "").toLowerCase())) {
                                i = jmh + 1;
                                replace = 1;
                            }
                        }

                        if (replace == 0) {
                            editor.putString("Date Category Created" +
                                    (sharedpreferences.getInt("Jlh Kategori Pengeluaran", 0) + 1), dateCreated);
                            editor.putString("Kategori Pengeluaran" + (jmh + 1), kategoriInput);
                            editor.putInt("Jlh Kategori Pengeluaran", (jmh + 1));
                        }
                    }

                    if (replace == 1) {
                        Toast.makeText(DetailTransaction.this, "Kategori sudah ada",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // commit finishes before the list is rebuilt, so the new category appears
                        // in it.
                        editor.commit();
                        alertDialog1.dismiss();
                        alertDialog.dismiss();
                        popUpKategori(sortByNames(iAscending));
                    }
                } else {
                    Toast.makeText(DetailTransaction.this, "Isi kategori",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_puek.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_puek.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_puek.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puek.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    /**
     * Both choices need write permission on external storage. Without it, a request is made with
     * the camera or the gallery request code, and the result handler starts the same action. The
     * dialog closes either way.
     */
    private void popUpPickImage(){

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_pick_image, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        ImageButton ibClose_pupi = popupView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));

        LinearLayout llParent_pupi = popupView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0, dpAnySize_to_int(20),
                0, dpAnySize_to_int(10));

        LinearLayout llFromCamera_pupi = popupView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));
        TextView tvCamera_pupi = popupView.findViewById(R.id.tvCamera_pupi);
        tvCamera_pupi.setText("From Camera");
        setTextViewSize(tvCamera_pupi);

        LinearLayout llSpace_pupi = popupView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams params_space = new LinearLayout.LayoutParams(
                (dpAnySize_to_int(20)),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(params_space);

        LinearLayout llFromGallery_pupi = popupView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));
        TextView tvGallery_pupi = popupView.findViewById(R.id.tvGallery_pupi);
        tvGallery_pupi.setText("From Gallery");
        setTextViewSize(tvGallery_pupi);

        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 16 no permission check is made and the action starts at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    if (ActivityCompat.checkSelfPermission(DetailTransaction.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "permission required for writing external storage bla bla ...",
                                STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                    } else {
                        captureFromCamera();
                    }
                } else {
                    captureFromCamera();
                }
                alertDialog.dismiss();
            }
        });

        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    if (ActivityCompat.checkSelfPermission(DetailTransaction.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "permission required for writing external storage bla bla ...",
                                STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                    } else {
                        pickFromGallery();
                    }
                } else {
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });

        ImageView ivCamera_pupi = popupView.findViewById(R.id.ivCamera_pupi);
        ImageView ivGallery_pupi = popupView.findViewById(R.id.ivGallery_pupi);
        if (sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Saves only the camera output path, and only when a capture file was made; onCreate turns it
     * back into srcFileFromCamera and cameraFilePath.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (srcFileFromCamera != null)
            outState.putString("srcFileFromCamera", srcFileFromCamera.getPath());
    }

    /**
     * Handles the two image requests only for RESULT_OK, so a cancelled capture or pick leaves the
     * shown photo and its flags unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            if (requestCode == CAMERA_REQUEST_CODE){
                // The camera writes into srcFileFromCamera through EXTRA_OUTPUT, so the image is
                // read from that file rather than from data. The URI is shown first and then
                // replaced by the downsampled bitmap that saving needs.
                iv_DTA.setImageURI(Uri.parse(cameraFilePath));
                photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(2));
                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // iPhotoStorage 0 marks the photo as new, so simpanTransaksi writes it and a tap
                // opens srcFilePath.
                iPhoto = 1;
                iPhotoStorage = 0;
                srcFilePath = srcFileFromCamera.getPath();
            }

            if (requestCode == GALLERY_REQUEST_CODE){
                // The picked content URI is turned into a file path through the MediaStore DATA
                // column, since decoding and the later export copy both work on paths.
                Uri selectedImage = data.getData();

                String[] filepath = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filepath, null, null , null);
                cursor.moveToFirst();

                String imagePath = cursor.getString(cursor.getColumnIndex(filepath[0]));
                cursor.close();

                photo = decodeSampledBitmapFromPathName(imagePath, getReqBitmapSize(2));
                iv_DTA.setImageBitmap(photo);
                iv_DTA.setMaxWidth(getReqBitmapSize(2));
                iv_DTA.setMaxHeight(getReqBitmapSize(2));
                iv_DTA.setAdjustViewBounds(true);
                iv_DTA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iPhoto = 1;
                iPhotoStorage = 0;
                srcFilePath = imagePath;
            }
        }
    }

    /**
     * Requests permission under requestCode. When the platform says a rationale should be shown, a
     * dialog with the rationale comes first and only its OK button makes the request; otherwise
     * the request goes out at once.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            ActivityCompat.requestPermissions(DetailTransaction.this, new String[]{permission}, requestCode);
                        }
                    }, // listener
                    getString(android.R.string.ok), null,
                    getString(android.R.string.cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Builds and shows a titled message dialog with a positive and a negative button and their
     * listeners.
     */
    protected void showAlertDialog(String title, String msg, DialogInterface.OnClickListener positiveLisnter, String positiveLabel, DialogInterface.OnClickListener negativeLisnter, String negativeLabel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveLabel, positiveLisnter) ;
        builder.setNegativeButton(negativeLabel,negativeLisnter);
        builder.show() ;
    }

    /**
     * The two storage codes come from popUpPickImage; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // An interrupted request comes back with no results, neither granted nor denied.
        if (grantResults.length == 0) return;
        switch (requestCode) {
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                // Only the first result is read, since each request from popUpPickImage names one
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureFromCamera();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromGallery();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opens an image picker that also lists JPEG and PNG in EXTRA_MIME_TYPES; the pick comes back
     * to onActivityResult under GALLERY_REQUEST_CODE.
     */
    public void pickFromGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * Creates the output file first, which also sets cameraFilePath and srcFileFromCamera, then
     * asks a camera app to write into it through a content URI. If the file cannot be created, the
     * stack trace is printed and no camera starts.
     */
    public void captureFromCamera(){
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string has to be the one the app's FileProvider is declared with for
            // getUriForFile to build the URI.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "sands9.moneymanager_financialrecord.provider",
                            createImageFile()));
            startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty JPEG file in the public DCIM/Camera folder, named from a JPEG_ prefix, the
     * current time to the second and a number that createTempFile adds, and records it in
     * cameraFilePath and srcFileFromCamera. Throws IOException when the file cannot be created.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraFilePath = "file://" + image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    /**
     * Returns the larger image side divided by reqBitmapSize, rounded down. Example: a 4000 by
     * 3000 image with a request of 500 gives 8. A side smaller than the request gives 0, which the
     * decoder treats like 1, and the decoder may round other values down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqBitmapSize) {
        // Raw height and width of image
        int height = options.outHeight;
        int width = options.outWidth;
        return height > width ? height / reqBitmapSize : width / reqBitmapSize;
    }

    /**
     * Decodes in two passes: the first, with inJustDecodeBounds, only fills the image size into
     * options, and the second decodes pixels at the sample size computed from that size. Example:
     * a 4000 by 3000 file with reqBitmapSize 500 is decoded with inSampleSize 8, giving 500 by
     * 375.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String pathName, int reqBitmapSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqBitmapSize);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Returns width / divisor rounded down to a multiple of 50, never below 50. Example: a screen 1080
     * px wide with divisor 2 gives 540, which the loop steps down ten times to 500. Any value under
     * 100 gives 50. The result bounds both the decode and the image view.
     */
    public int getReqBitmapSize(int divisor){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        int tempWidth = width/divisor;

        // round the width down to a multiple of 50, at least 50
        int i = 0;
        do {
            tempWidth = tempWidth - 50;
            i = i + 1;
        } while (tempWidth >= 50);

        return i * 50;
    }

    /**
     * Confirms removing the photo. Yes only clears the flags and the image view; the files stay
     * until simpanTransaksi sees iPhoto 0 and deletes them, so leaving without saving keeps them.
     */
    private void popUpBackRemovePhoto(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        RelativeLayout rl_ddt = popupView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = popupView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete photo ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(3800);

        LinearLayout ll_ddt = popupView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params_ll.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params_ll);

        Button btCancel_adt = popupView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams params_btCancel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCancel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(params_btCancel);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = popupView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(params_btOk);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iPhoto = 0;
                iPhotoStorage = 0;
                iv_DTA.setImageBitmap(null);
                alertDialog.dismiss();
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Maps a Calendar day-of-week constant to its English name; any other value gives an empty
     * string.
     */
    private String getDay(int dayOfWeek){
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
     * Saves the edits to the transaction at index. The checks run in order: an amount with no
     * digit (empty or a lone point) is caught before Double.valueOf runs, so the zero check only
     * parses text that holds a number. The per-book totals are stored as strings under book_id +
     * "Saldo", "Pemasukan" and "Pengeluaran".
     */
    private void simpanTransaksi(){
        SharedPreferences.Editor editor = sharedpreferences.edit();
        if (tvInputTanggal.getText().toString().isEmpty()){
            Toast.makeText(DetailTransaction.this, "Input date",
                    Toast.LENGTH_SHORT).show();
        } else if (etJumlah_AA.getText().toString().replace(".", "").isEmpty()){
            Toast.makeText(DetailTransaction.this, "input amount",
                    Toast.LENGTH_SHORT).show();
        } else if (!etJumlah_AA.getText().toString().isEmpty() &&
                Double.valueOf(etJumlah_AA.getText().toString()) == 0){
            Toast.makeText(DetailTransaction.this, "The Amount can not be 0",
                    Toast.LENGTH_SHORT).show();
        } else {

            // Totals are stored as strings and parsed as doubles; missing ones count as 0.
            Double saldo = Double.valueOf(sharedpreferences.
                    getString(book_id + "Saldo", "0"));
            Double pemasukan = Double.valueOf(sharedpreferences.
                    getString(book_id + "Pemasukan", "0"));
            Double pengeluaran = Double.valueOf(sharedpreferences.
                    getString(book_id + "Pengeluaran", "0"));
            Double angka_final;

            // The old amount is taken out first, by the stored type: an old income leaves the
            // income total and the balance, and any other old type leaves the expense total and is
            // added back to the balance. Example: balance 100 with an old expense of 30 gives
            // balance 130 and an expense total 30 lower.
            if (sharedpreferences.getString(
                    book_id + "Tipe Transaksi"  + index, "").equals("Income")){
                pemasukan = pemasukan - Double.valueOf(sharedpreferences.getString(
                        book_id + "Jumlah Transaksi"  + index, "0"));
                angka_final = saldo - Double.valueOf(sharedpreferences.getString(
                        book_id + "Jumlah Transaksi"  + index, "0"));
            } else {
                pengeluaran = pengeluaran - Double.valueOf(sharedpreferences.getString(
                        book_id + "Jumlah Transaksi"  + index, "0"));
                angka_final = saldo + Double.valueOf(sharedpreferences.getString(
                        book_id + "Jumlah Transaksi" + index, "0"));
            }
            editor.putString(book_id + "Saldo", String.valueOf(angka_final));
            editor.putString(book_id + "Pemasukan", String.valueOf(pemasukan));
            editor.putString(book_id + "Pengeluaran", String.valueOf(pengeluaran));
            // This commit stores the totals without the old amount; the second commit at the end
            // writes the final totals.
            editor.commit();

            // The weekday is rewritten only when the date text changed; that text changes only
            // through the date picker, and updateLabel has set dayOfWeek in that case.
            if (!tvInputTanggal.getText().toString().
                    equals(sharedpreferences.getString(
                            book_id + "Tanggal Transaksi" + index, ""))){
                editor.putString(book_id + "Hari Transaksi" + index, getDay(dayOfWeek));
            }
            // The record fields are queued here and written by the final commit together with the
            // new totals.
            editor.putString(book_id + "Tanggal Transaksi" + index,
                    tvInputTanggal.getText().toString());
            editor.putString(book_id + "Tipe Transaksi" + index,
                    tvInputTipe.getText().toString());
            editor.putString(book_id + "Kategori Transaksi" + index,
                    tvInputKategori.getText().toString());
            editor.putString(book_id + "Jumlah Transaksi" + index,
                    etJumlah_AA.getText().toString());
            editor.putString(book_id + "Keterangan Transaksi" + index,
                    etKeterangan_AA.getText().toString());
            // A photo is written only when it was picked or taken in this session (iPhotoStorage
            // 0) and decoded to a non-null bitmap. A photo that is already stored (iPhotoStorage
            // 1) is left alone. Once written, the photo counts as stored, so a later save in this
            // screen keeps it.
            if ((iPhoto == 1) && (iPhotoStorage == 0) && (photo != null)){
                saveTransactionPhoto(index);
                photo = null;
                iPhotoStorage = 1;
            } else if (iPhoto == 0){
                //delete photo from internal storage
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // With the photo removed, both the private file and the exported copy for this
                // slot are deleted; a kept stored photo needs no file work at all.
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File mypath = new File(directory, book_id + "Transaction Photo" +  index +".jpg");
                if (mypath.exists()) {
                    mypath.delete();
                }

                //delete photo from external storage
                File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
                    if (!exportDir.exists()) {
                        exportDir.mkdir();
                    }
                File file = new File(exportDir, book_id + "Transaction Photo" + index + ".jpg");
                if (file.exists()){
                    file.delete();
                }
            }

            // The new amount is then added by the new type. Continuing the example, a new income
            // of 50 raises the balance from 130 to 180 and the income total by 50.
            if (tvInputTipe.getText().toString().equals("Income")) {
                pemasukan = pemasukan + Double.valueOf(etJumlah_AA.getText().toString());
                angka_final = angka_final + Double.valueOf(etJumlah_AA.getText().toString());
            } else {
                pengeluaran = pengeluaran + Double.valueOf(etJumlah_AA.getText().toString());
                angka_final = angka_final - Double.valueOf(etJumlah_AA.getText().toString());
            }
            editor.putString(book_id + "Saldo", String.valueOf(angka_final));
            editor.putString(book_id + "Pemasukan", String.valueOf(pemasukan));
            editor.putString(book_id + "Pengeluaran", String.valueOf(pengeluaran));

            editor.commit();
        }
    }

    /**
     * Writes photo as a JPEG at quality 100 to the private imageDir file for transactionId, then
     * copies the full-size source at srcFilePath into the public export folder under the same
     * name. A failed private write prints the trace and starts the main screen; a failed copy
     * shows a toast.
     */
    private void saveTransactionPhoto(int transactionId){

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // path to /data/data/yourapp/app_imageDir
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, book_id + "Transaction Photo" + transactionId +".jpg");
        Log.d("path", mypath.toString());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            detailToMain();
        }

        //save photo to external storage
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if (!exportDir.exists()) {
            exportDir.mkdir();
        }
        File file = new File(exportDir, book_id + "Transaction Photo" + transactionId + ".jpg");
        // The export copy comes from the original source file, not from the downsampled bitmap.
        File srcFile = new File(srcFilePath);
        try {
            exportFile(srcFile, file);
        } catch (IOException e) {
            Toast.makeText(this, "IOException save original transaction photo",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens srcFilePath in an external viewer through a FileProvider URI with a read grant; a
     * missing file only shows a toast.
     */
    private void viewNewImage(){
        File file = new File(srcFilePath);
        if (file.exists()) {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this,
                    "sands9.moneymanager_financialrecord.provider", file);
            viewIntent.setDataAndType(uri, "image/*");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } else {
            Toast.makeText(this, "File does not exist",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the exported copy of the slot's photo in the public folder, not the private file, with
     * the same kind of URI and read grant; the folder is created when absent.
     */
    private void viewImageStorage(int transactionId){

        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if (!exportDir.exists()) {
            exportDir.mkdir();
        }
        File file = new File(exportDir, book_id + "Transaction Photo" + transactionId + ".jpg");
        if (file.exists()) {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(this,
                    "sands9.moneymanager_financialrecord.provider", file);
            viewIntent.setDataAndType(uri, "image/*");
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(viewIntent);
        } else {
            Toast.makeText(this, "File does not exist",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirms deleting the record at final_index. Yes deletes and commits through
     * deleteTransaction, then leaves for the main screen or the daily list.
     */
    private void popUpDeleteTransaction(final int final_index){
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        RelativeLayout rl_ddt = popupView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = popupView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Delete this transaction ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(3820);

        LinearLayout ll_ddt = popupView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams params_ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_ll.setMargins(0, dpAnySize_to_int(10), 0, 0);
        params_ll.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(params_ll);

        Button btCancel_adt = popupView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams params_btCancel = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btCancel.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(params_btCancel);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = popupView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams params_btOk = new LinearLayout.LayoutParams(
                0,
                dpAnySize_to_int(40),
                1.0f);
        params_btOk.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(params_btOk);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                deleteTransaction(final_index);
                alertDialog.dismiss();
                // Every origin other than the main screen is handled by the date scan below;
                // deleteTransaction has already committed, so the scan sees the shifted records.
                if (getIntent().getIntExtra("from main", 0) == 1){
                    detailToMain();
                } else {
                    // After a delete, the daily list reopens only if some remaining transaction
                    // still has this date. Otherwise the flow goes to the main screen. Setting i
                    // past jlhTransaksi ends the search at the first match.
                    int jlhTransaksi = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
                    boolean bDateFound = false;
                    for (int i = 0; i < jlhTransaksi; i++){
                        if (sharedpreferences.getString(book_id + "Tanggal Transaksi" + i, "")
                                .equals(getIntent().getStringExtra("date"))){
                            i = jlhTransaksi + 1;
                            bDateFound = true;
                        }
                    }

                    if (bDateFound){
                        detailToDetailDaily();
                    } else {
                        detailToMain();
                    }
                }
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(
                    sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Removes the transaction at the 0-based iTransactionIndex and closes the gap. Every later
     * record moves down one slot, the old last slot is removed and the count drops by one.
     * Example: with 5 transactions, deleting index 1 gives jlhArray = 3. Records 2, 3 and 4 move to
     * 1, 2 and 3, slot 4 is removed and the count becomes 4. Deleting the last record gives
     * jlhArray = 0, and only the removal runs.
     */
    private void deleteTransaction(int iTransactionIndex){
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        Double saldo = Double.valueOf(sharedpreferences.
                getString(book_id + "Saldo", "0"));
        Double pemasukan = Double.valueOf(sharedpreferences.
                getString(book_id + "Pemasukan", "0"));
        Double pengeluaran = Double.valueOf(sharedpreferences.
                getString(book_id + "Pengeluaran", "0"));
        Double angka_final;

        // Totals are reversed as in simpanTransaksi: an income leaves the income total and the
        // balance, and any other type leaves the expense total and is added back to the balance.
        // These writes stay queued until the final commit.
        if (sharedpreferences.getString(
                book_id + "Tipe Transaksi"  + iTransactionIndex, "").equals("Income")){
            pemasukan = pemasukan - Double.valueOf(sharedpreferences.getString(
                    book_id + "Jumlah Transaksi"  + iTransactionIndex, "0"));
            angka_final = saldo - Double.valueOf(sharedpreferences.getString(
                    book_id + "Jumlah Transaksi"  + iTransactionIndex, "0"));
        } else {
            pengeluaran = pengeluaran - Double.valueOf(sharedpreferences.getString(
                    book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
            angka_final = saldo + Double.valueOf(sharedpreferences.getString(
                    book_id + "Jumlah Transaksi" + iTransactionIndex, "0"));
        }
        editor.putString(book_id + "Saldo", String.valueOf(angka_final));
        editor.putString(book_id + "Pemasukan", String.valueOf(pemasukan));
        editor.putString(book_id + "Pengeluaran", String.valueOf(pengeluaran));

        // The count key is book_id + "Jumlah Transaksi" with no index; with an index, the same
        // words key a record's amount.
        int jlh_Trans = sharedpreferences.getInt(book_id + "Jumlah Transaksi", 0);
        int jlhArray = jlh_Trans - (iTransactionIndex + 1);
        String[] tmp_Date_transaction_created = new String[jlhArray];
        String[] tmp_tgl = new String[jlhArray];
        String[] tmp_hr_trans = new String[jlhArray];
        String[] tmp_tipe = new String[jlhArray];
        String[] tmp_kategori = new String[jlhArray];
        String[] tmp_jumlah = new String[jlhArray];
        String[] tmp_keterangan = new String[jlhArray];

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The deleted record's own photo must go before the shift below. That way, renaming photo
        // iTransactionIndex + 1 to iTransactionIndex finds the name free.
        File mypath = new File(directory, book_id + "Transaction Photo" +  iTransactionIndex +".jpg");
        if (mypath.exists()) {
            mypath.delete();
        }
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if (!exportDir.exists()) {
            exportDir.mkdir();
        }
        File file = new File(exportDir, book_id + "Transaction Photo" + iTransactionIndex + ".jpg");
        if (file.exists()){
            file.delete();
        }

        int tmpIndex = iTransactionIndex;
        // Reads run on the committed store while the editor's writes stay pending, so each read
        // sees the records from before the delete. Photo files, unlike the keys, are renamed at
        // once, lowest slot first, so each rename finds its target name freed by the step before.
        for (int i = 0; i < jlhArray; i++){
            tmpIndex = tmpIndex + 1;

            tmp_Date_transaction_created[i] = sharedpreferences.getString(book_id + "Date Transaction Created" + tmpIndex, "");
            tmp_tgl[i] = sharedpreferences.getString(book_id + "Tanggal Transaksi" + tmpIndex, "");
            tmp_hr_trans[i] = sharedpreferences.getString(book_id + "Hari Transaksi" + tmpIndex, "");
            tmp_tipe[i] = sharedpreferences.getString(book_id + "Tipe Transaksi" + tmpIndex, "");
            tmp_kategori[i] = sharedpreferences.getString(book_id + "Kategori Transaksi" + tmpIndex, "");
            tmp_jumlah[i] = sharedpreferences.getString(book_id + "Jumlah Transaksi" + tmpIndex, "");
            tmp_keterangan[i] = sharedpreferences.getString(book_id + "Keterangan Transaksi" + tmpIndex, "");

            //shift the transaction photos down by one
            ContextWrapper cw_ = new ContextWrapper(getApplicationContext());
            File dir = cw_.getDir("imageDir", Context.MODE_PRIVATE);
            File file1 = new File(dir, book_id + "Transaction Photo" + tmpIndex +".jpg");
            if (file1.exists()) {
                String newName = book_id + "Transaction Photo" + (tmpIndex - 1) +".jpg";
                File to = new File(dir,newName);
                file1.renameTo(to);
            }
            File exportDir1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
            if (!exportDir1.exists()) {
                exportDir1.mkdir();
            }
            File file2 = new File(exportDir1, book_id + "Transaction Photo" + tmpIndex + ".jpg");
            if (file2.exists()){
                String newName = book_id + "Transaction Photo" + (tmpIndex - 1) + ".jpg";
                File to = new File(exportDir1,newName);
                file2.renameTo(to);
            }
        }

        // Writes the saved values one slot lower, with iTransactionIndex now serving as the moving
        // target slot; the old last slot is then removed because its record has been copied one
        // slot down.
        for (int i = 0; i < jlhArray; i++){
            editor.putString(book_id + "Date Transaction Created" + iTransactionIndex, tmp_Date_transaction_created[i]);
            editor.putString(book_id + "Tanggal Transaksi" + iTransactionIndex, tmp_tgl[i]);
            editor.putString(book_id + "Hari Transaksi" + iTransactionIndex, tmp_hr_trans[i]);
            editor.putString(book_id + "Tipe Transaksi" + iTransactionIndex, tmp_tipe[i]);
            editor.putString(book_id + "Kategori Transaksi" + iTransactionIndex, tmp_kategori[i]);
            editor.putString(book_id + "Jumlah Transaksi" + iTransactionIndex, tmp_jumlah[i]);
            editor.putString(book_id + "Keterangan Transaksi" + iTransactionIndex, tmp_keterangan[i]);
            iTransactionIndex = iTransactionIndex + 1;
        }

        //delete last transaction
        editor.remove(book_id + "Date Transaction Created" + (jlh_Trans - 1));
        editor.remove(book_id + "Tanggal Transaksi" + (jlh_Trans - 1));
        editor.remove(book_id + "Hari Transaksi" + (jlh_Trans - 1));
        editor.remove(book_id + "Tipe Transaksi" + (jlh_Trans - 1));
        editor.remove(book_id + "Kategori Transaksi" + (jlh_Trans - 1));
        editor.remove(book_id + "Jumlah Transaksi" + (jlh_Trans - 1));
        editor.remove(book_id + "Keterangan Transaksi" + (jlh_Trans - 1));
        //delete photo of the last transaction
        ContextWrapper cw_ = new ContextWrapper(getApplicationContext());
        File directory_ = cw_.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath_ = new File(directory_, book_id + "Transaction Photo" + (jlh_Trans - 1) +".jpg");
        if (mypath_.exists()) {
            mypath_.delete();
        }
        File exportDir_ = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        if (!exportDir_.exists()) {
            exportDir_.mkdir();
        }
        File file_ = new File(exportDir_, book_id + "Transaction Photo" + (jlh_Trans - 1) + ".jpg");
        if (file_.exists()){
            file_.delete();
        }

        // The count drops in the same commit as all the record and totals changes.
        editor.putInt(book_id + "Jumlah Transaksi", jlh_Trans - 1);
        editor.commit();
    }

    /**
     * Toggles edit mode. Entering swaps the icon to save and enables the record controls; leaving
     * swaps it back, disables them and calls simpanTransaksi, which may refuse the input with a
     * toast.
     */
    private void editSaveTransaction(){
            if (i_edit == 0){
                i_edit = 1;
                ibEditSave_AA.setImageResource(R.drawable.ic_save);
                ivTanggal_AA.setEnabled(true);
                tvInputTanggal.setEnabled(true);
                tvInputTipe.setEnabled(true);
                ivdropDownTipe_AA.setEnabled(true);
                tvInputKategori.setEnabled(true);
                ivdropDownKategori_AA.setEnabled(true);
                etJumlah_AA.setEnabled(true);
                etKeterangan_AA.setEnabled(true);
                rlAddPhoto_DTA.setEnabled(true);
                ibRemovePhoto_DTA.setEnabled(true);
            } else {
                i_edit = 0;
                ibEditSave_AA.setImageResource(R.drawable.ic_edit);
                ivTanggal_AA.setEnabled(false);
                tvInputTanggal.setEnabled(false);
                tvInputTipe.setEnabled(false);
                ivdropDownTipe_AA.setEnabled(false);
                tvInputKategori.setEnabled(false);
                ivdropDownKategori_AA.setEnabled(false);
                etJumlah_AA.setEnabled(false);
                etKeterangan_AA.setEnabled(false);
                rlAddPhoto_DTA.setEnabled(false);
                ibRemovePhoto_DTA.setEnabled(false);
                simpanTransaksi();
            }
    }

    /**
     * Copies src to dst through FileChannel.transferTo, replacing what dst held. Nothing happens
     * when src is absent. If either stream cannot be opened, an open input channel is closed and
     * the exception goes to the caller; after the transfer both channels are closed in finally.
     */
    private void exportFile(File src, File dst) throws IOException {

        //get the channel
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        if (src.exists()) {
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (inChannel != null)
                    inChannel.close();
                throw e;
            }

            try {

                //transfer data from input channel to output channel
                inChannel.transferTo(0 , inChannel.size(), outChannel);
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }

    /**
     * Converts dp to pixels with the display density, rounded to the nearest int. Example: 7 dp at
     * density 3 gives 21 px.
     */
    private int dp_to_int(int dp){
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()));
    }

    /**
     * Scales dp with the screen width against a 720-pixel base, then converts the result from dp
     * to pixels. 720 / dp is integer division, so dp has to lie between 1 and 720. Example: dp 5
     * on a 1080-pixel screen gives 1080 / 144 = 7, which dp_to_int turns into 21 at density 3.
     */
    private int dpAnySize_to_int (int dp){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int nDp_to_px = displayMetrics.widthPixels / (720 / dp);
        return dp_to_int(nDp_to_px);
    }

    /**
     * Sets the text size in sp as the screen width in pixels divided by a factor picked from the
     * "Ukuran Teks" setting: 48, 42, 30 or 24 for its four named values and 36 otherwise. Example:
     * a 1080-pixel screen at the default gives 30 sp.
     */
    private void setTextViewSize(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;

        if (sharedpreferences.getString("Ukuran Teks", "Normal")
                .equals("Sangat Kecil")){
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, (deviceWidth/48));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal")
                .equals("Kecil")){
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, (deviceWidth/42));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal")
                .equals("Besar")){
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, (deviceWidth/30));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal")
                .equals("Sangat Besar")){
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, (deviceWidth/24));
        }else {
            tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, (deviceWidth/36));
        }

    }

    /**
     * Parses a dd/MM/yyyy string by fixed character positions: 0 to 1 for the day, 3 to 4 for the
     * month and 6 to 9 for the year, skipping the separators. The string needs at least ten
     * characters with digits in those places; "00/00/0000" gives {0, 0, 0}.
     */
    private int[] getDateMonthYear(String date){
        int[] result = new int[3];

        char date1[] = new char[2];
            date1[0] = date.charAt(0);
            date1[1] = date.charAt(1);
        String sDate = String.valueOf(date1);
        result[0] = Integer.valueOf(sDate);

        char month1[] = new char[2];
            month1[0] = date.charAt(3);
            month1[1] = date.charAt(4);
        String sMonth = String.valueOf(month1);
        result[1] = Integer.valueOf(sMonth);

        char year1[] = new char[4];
            year1[0] = date.charAt(6);
            year1[1] = date.charAt(7);
            year1[2] = date.charAt(8);
            year1[3] = date.charAt(9);
        String sYear = String.valueOf(year1);
        result[2] = Integer.valueOf(sYear);

        return result;
    }

    /**
     * Sets the banner image and the flag to "do not show", so a banner click opens the info
     * dialog.
     */
    private void bannerAdSource(){

        bannerAdSale = "do not show";
        gifIB_DTA.setImageResource(R.drawable.banner_ad_debt);

    }

    /**
     * Opens popUpBannerInfo unless the flag is "show"; the catch block takes the same step.
     */
    private void bannerAdClick(){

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

    /**
     * Shows the info image with a close button and a GET APP button. That button opens the listing
     * through the market: scheme and falls back to the web address when no app handles that
     * scheme.
     */
    private void popUpBannerInfo(){

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_up_banner_info, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupView);

        ImageButton ibClose_pubi = popupView.findViewById(R.id.ibClose_pubi);
        ibClose_pubi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(8),
                dpAnySize_to_int(5), dpAnySize_to_int(5));
        ibClose_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        ImageView iv_pubi = popupView.findViewById(R.id.iv_pubi);
        iv_pubi.setImageResource(R.drawable.debt_app_info);
        iv_pubi.setPadding(dpAnySize_to_int(5), 0,
                dpAnySize_to_int(5), 0);

        Button btDialog_pubi = popupView.findViewById(R.id.btDialog_pubi);
        setTextViewSize(btDialog_pubi);
        btDialog_pubi.setText("GET APP");
        btDialog_pubi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5),
                dpAnySize_to_int(5), dpAnySize_to_int(5));
        btDialog_pubi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sands9.debtbookandmanager_free")));
                } catch (ActivityNotFoundException anfe1) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=sands9.debtbookandmanager_free")));
                }
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    private void clearBitmap(){
    }

}
