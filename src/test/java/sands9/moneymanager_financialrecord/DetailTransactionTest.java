/*
 * Robolectric tests for the transaction detail screen. It shows one stored transaction, switches
 * between viewing and editing through the edit/save button, and saves or deletes that transaction.
 * Each test seeds transactions with Seed and opens the screen with a date, a slot index and an
 * extra naming the screen it came from. It then checks book 1's preferences, the toasts, and the
 * next activity started. Stored keys carry the book number as a prefix, so the totals are read
 * back from "1Pemasukan", "1Pengeluaran" and "1Saldo".
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTransactionTest {

    /**
     * Starts MainActivity first, which on a fresh store writes the default settings and category
     * lists, and then fully sets up the detail screen with the given extras.
     */
    private static DetailTransaction open(Intent extras) {
        Robolectric.setupActivity(MainActivity.class);
        return Robolectric.buildActivity(DetailTransaction.class, extras).setup().get();
    }

    /**
     * Parses book 1's stored total for the given key. If the key was never written, the empty
     * default makes Double.parseDouble throw NumberFormatException, so the test fails loudly.
     */
    private static double total(String key) {
        return Double.parseDouble(Seed.prefs().getString("1" + key, ""));
    }

    /**
     * Takes the next started activity from Robolectric's queue and checks its target class. A
     * screen that started nothing gives null here and fails with a NullPointerException.
     */
    private static Intent next(Activity screen, Class<?> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void editingAmountAndTypeRecomputesTotals() {
        Seed.transaction("01/03/2025", "Income", "Salary", "100", "pay");
        Seed.transaction("02/03/2025", "Expenses", "Food", "40", "lunch");
        // Index 1 is the slot of the Food transaction, the second one seeded, and "from main"
        // marks MainActivity as the screen to return to.
        DetailTransaction detail = open(new Intent().putExtra("date", "02/03/2025").putExtra("index", 1).putExtra("from main", 1));
        assertEquals("Food", detail.tvInputKategori.getText().toString());
        // The amount field stays disabled until the edit/save button switches the screen into edit
        // mode.
        assertFalse(detail.etJumlah_AA.isEnabled());

        // The first click enters edit mode and the second click (after the changes) saves, so
        // clicks must alternate.
        detail.ibEditSave_AA.performClick();
        detail.tvInputTipe.performClick();
        Seed.pickMenu("Income");
        // Changing the type to Income replaces the Expenses category with Salary.
        assertEquals("Salary", detail.tvInputKategori.getText().toString());
        detail.etJumlah_AA.setText("60");
        detail.ibEditSave_AA.performClick();
        // After the save the transaction counts as 60 income, so income is 100 + 60 = 160,
        // expenses drop from 40 to 0 and the balance is 160.
        assertEquals(160, total("Pemasukan"), 0.001);
        assertEquals(0, total("Pengeluaran"), 0.001);
        assertEquals(160, total("Saldo"), 0.001);

        detail.ibEditSave_AA.performClick();
        detail.tvInputTipe.performClick();
        Seed.pickMenu("Expenses");
        // Switching back to Expenses selects Shopping rather than restoring Food.
        assertEquals("Shopping", detail.tvInputKategori.getText().toString());
        detail.etJumlah_AA.setText("45");
        ((EditText) detail.findViewById(R.id.etKeterangan_AA)).setText("shoes");
        detail.ibEditSave_AA.performClick();
        SharedPreferences p = Seed.prefs();
        // Key layout is book number, field name, slot index, so "1Kategori Transaksi1" is book 1,
        // slot 1.
        assertEquals("Shopping", p.getString("1Kategori Transaksi1", ""));
        assertEquals("shoes", p.getString("1Keterangan Transaksi1", ""));
        assertEquals(100, total("Pemasukan"), 0.001);
        assertEquals(45, total("Pengeluaran"), 0.001);
        // Worked totals: income returns to 100, expenses become 45, and the balance is 100 - 45 =
        // 55.
        assertEquals(55, total("Saldo"), 0.001);

        detail.ibEditSave_AA.performClick();
        // A lone "." is not a valid amount, so the save is refused with a toast and the stored
        // amount stays at 45.
        detail.etJumlah_AA.setText(".");
        detail.ibEditSave_AA.performClick();
        assertEquals("input amount", ShadowToast.getTextOfLatestToast());
        assertEquals("45", p.getString("1Jumlah Transaksi1", ""));
    }

    @Test
    public void deletingAMiddleTransactionShiftsLaterSlotsAndPhotos() throws IOException {
        Seed.transaction("01/03/2025", "Income", "Salary", "100", "a");
        Seed.transaction("02/03/2025", "Expenses", "Food", "40", "b");
        // Seeds slots 0, 1 and 2; the test deletes slot 1, which sits in the middle.
        Seed.transaction("03/03/2025", "Expenses", "Taxi", "7", "c");
        Seed.photo(1, "photo b");
        Seed.photo(2, "photo c");
        DetailTransaction detail = open(new Intent().putExtra("date", "02/03/2025").putExtra("index", 1).putExtra("from main", 1));
        // Delete asks for confirmation first; the OK button of the dialog performs the removal.
        detail.findViewById(R.id.ibDelete_AA).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();

        SharedPreferences p = Seed.prefs();
        assertEquals(2, p.getInt("1Jumlah Transaksi", 0));
        // Slot 2 has moved down into slot 1 and the old slot 2 keys are gone, so slots stay
        // contiguous from 0.
        assertEquals("c", p.getString("1Keterangan Transaksi1", ""));
        assertEquals("03/03/2025", p.getString("1Tanggal Transaksi1", ""));
        assertFalse(p.contains("1Tanggal Transaksi2"));
        // Slot 1 now holds both photo entries that belonged to the moved transaction, and slot 2
        // holds none.
        assertEquals(Arrays.asList("photo c", "photo c"), Seed.photos(1));
        assertEquals(Arrays.asList("none", "none"), Seed.photos(2));
        // Only Salary 100 and Taxi 7 remain, so the balance is 93 and expenses are 7.
        assertEquals(93, total("Saldo"), 0.001);
        assertEquals(7, total("Pengeluaran"), 0.001);
        next(detail, MainActivity.class);
    }

    @Test
    public void photoIsViewedReplacedAndRemovedInEditMode() throws Exception {
        Seed.deviceStorage();
        Seed.transaction("01/03/2025", "Expenses", "Food", "40", "lunch");
        Seed.photo(0, "old photo");
        DetailTransaction detail = open(new Intent().putExtra("date", "01/03/2025").putExtra("index", 0).putExtra("from main", 1));
        // Tapping the photo fires ACTION_VIEW on a content URI whose file name is book 1, slot 0,
        // with the space encoded as %20.
        detail.iv_DTA.performClick();
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://sands9.moneymanager_financialrecord.provider/photos/1Transaction%20Photo0.jpg", view.getDataString());

        detail.ibEditSave_AA.performClick();
        AddTransactionTest.pickFromGallery(detail);
        // Saving a gallery pick writes a byte-identical copy into the DCIM export folder and a
        // non-empty copy into the app's private imageDir.
        detail.ibEditSave_AA.performClick();
        assertArrayEquals(Files.readAllBytes(AddTransactionTest.galleryImage().toPath()),
                Files.readAllBytes(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "Money Manager - Financial Record"), "1Transaction Photo0.jpg").toPath()));
        assertTrue(new File(detail.getDir("imageDir", 0), "1Transaction Photo0.jpg").length() > 0);
        // Entering and leaving edit mode without changes must keep both photo files.
        detail.ibEditSave_AA.performClick();
        detail.ibEditSave_AA.performClick();
        assertTrue(new File(detail.getDir("imageDir", 0), "1Transaction Photo0.jpg").length() > 0);
        assertTrue(new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Money Manager - Financial Record"), "1Transaction Photo0.jpg").exists());

        // Opens a fresh screen so the removal below starts from the stored state rather than from
        // the previous screen.
        detail = open(new Intent().putExtra("date", "01/03/2025").putExtra("index", 0).putExtra("from main", 1));
        detail.ibEditSave_AA.performClick();
        detail.ibRemovePhoto_DTA.performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        detail.ibEditSave_AA.performClick();
        // After confirming removal and saving, both photo entries of slot 0 read "none".
        assertEquals(Arrays.asList("none", "none"), Seed.photos(0));

        detail.ibEditSave_AA.performClick();
        AddTransactionTest.pickFromGallery(detail);
        // With the export folder blocked, the save reports the IOException in a toast, yet the
        // private copy is still written.
        AddTransactionTest.blockExportFolder();
        detail.ibEditSave_AA.performClick();
        assertEquals("IOException save original transaction photo", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(detail.getDir("imageDir", 0), "1Transaction Photo0.jpg").length() > 0);
    }

    @Test
    public void categoriesSortByDateCreatedInEditMode() {
        Seed.transaction("01/03/2025", "Expenses", "Food", "40", "lunch");
        DetailTransaction detail = open(new Intent().putExtra("date", "01/03/2025").putExtra("index", 0).putExtra("from main", 1));
        detail.ibEditSave_AA.performClick();
        // The category list is opened in edit mode and must pass the same row and date-created
        // sorting checks used for the add screen.
        detail.tvInputKategori.performClick();
        AddTransactionTest.checkRowsKeepTheirOwnButtons();
        AddTransactionTest.checkSortByDateCreated();
    }

    @Test
    public void backGoesToTheScreenItCameFrom() {
        Seed.transaction("01/03/2025", "Expenses", "Food", "40", "lunch");
        // Shared date and index; each case copies this intent and adds its own origin extra.
        Intent base = new Intent().putExtra("date", "01/03/2025").putExtra("index", 0);

        DetailTransaction fromMain = open(new Intent(base).putExtra("from main", 1));
        fromMain.findViewById(R.id.ibBack_AA).performClick();
        next(fromMain, MainActivity.class);

        // Coming from the report's top-expense list carries the report period, which the back
        // action must pass on.
        DetailTransaction fromTop = open(new Intent(base).putExtra("From Top Pengeluaran", 1).putExtra("tanggal1", "1")
                .putExtra("bulan1", "2").putExtra("tahun1", "2025").putExtra("tanggal2", "31").putExtra("bulan2", "3").putExtra("tahun2", "2025"));
        fromTop.onBackPressed();
        Intent report = next(fromTop, Report.class);
        // The report receives the flag and period strings unchanged, for example "bulan1" = "2"
        // and "tanggal2" = "31".
        assertEquals(1, report.getIntExtra("From Top Pengeluaran", 0));
        assertEquals("2", report.getStringExtra("bulan1"));
        assertEquals("31", report.getStringExtra("tanggal2"));

        Intent search = new Intent(base).putExtra("from search", 1).putExtra("etKeterangan_SA", "lun")
                .putExtra("tvTipe_SA", "Expenses").putExtra("sArrayKategori", new String[]{"Food"});
        DetailTransaction fromSearch = open(search);
        fromSearch.onBackPressed();
        Intent back = next(fromSearch, SearchActivity.class);
        // Going back to search adds "from detail" = 1 and returns the search fields, including the
        // category array.
        assertEquals(1, back.getIntExtra("from detail", 0));
        assertEquals("lun", back.getStringExtra("etKeterangan_SA"));
        assertArrayEquals(new String[]{"Food"}, back.getStringArrayExtra("sArrayKategori"));

        DetailTransaction editing = open(search);
        editing.ibEditSave_AA.performClick();
        // Back while in edit mode asks for confirmation; the search screen is started only after
        // OK.
        editing.onBackPressed();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        next(editing, SearchActivity.class);

        DetailTransaction fromDaily = open(new Intent(base).putExtra("Report", 1).putExtra("tahun1", "2025"));
        fromDaily.onBackPressed();
        Intent daily = next(fromDaily, DetailDailyTransactions.class);
        // From the daily view the return intent carries the transaction's own date and the
        // "Report" flag, so that view can rebuild the same day.
        assertEquals("01/03/2025", daily.getStringExtra("Detail Daily Transaction Date"));
        assertEquals(1, daily.getIntExtra("Report", 0));
        assertEquals("2025", daily.getStringExtra("tahun1"));
    }
}
