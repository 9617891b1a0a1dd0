/*
 * Drives the AddTransaction screen under Robolectric as a user would, clicking the date icon, the
 * type and category labels, the amount field and the proceed button, then checks what lands in
 * shared preferences, on the main screen, in toasts and in files. Each test starts from the
 * @Before setup, which opens MainActivity before AddTransaction. Small helpers wrap the date
 * picker, the amount field and the proceed click. The category helpers read rows of the open list
 * dialog. The gallery helpers write a real PNG, register a content provider that reports its path,
 * and feed the pick result back to the screen; the static ones can be called by other tests in the
 * package.
 */
package sands9.moneymanager_financialrecord;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddTransactionTest {

    /** A gallery that answers MediaStore's DATA column with a file path. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickFromGallery before the provider is built; every query returns one row holding
         * this path in the DATA column, whatever uri, projection or selection is asked for.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The same type is reported for every uri.
            return "image/png";
        }

        /**
         * The provider is read-only: insert gives back null, and delete and update report zero
         * rows changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The screen under test; a test replaces it with a freshly set-up activity to record another
     * transaction.
     */
    private AddTransaction add;

    @Before
    public void start() {
        // MainActivity is set up first, so whatever it prepares on a first run exists before
        // AddTransaction reads it.
        Robolectric.setupActivity(MainActivity.class);
        add = Robolectric.setupActivity(AddTransaction.class);
    }

    /**
     * Takes a 1-based month, but DatePickerDialog.updateDate expects 0-based, hence month - 1:
     * pickDate(2025, 3, 14) sets month index 2, and the label then reads 14/03/2025.
     */
    private void pickDate(int year, int month, int day) {
        add.findViewById(R.id.ivTanggal_AA).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the OK click, so the date label is filled
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setAmount(String amount) {
        ((EditText) add.findViewById(R.id.etJumlah_AA)).setText(amount);
    }

    /**
     * Only clicks; a failed check shows up as a toast and the screen stays open.
     */
    private void proceed() {
        add.findViewById(R.id.ibProceed_AA).performClick();
    }

    @Test
    public void addsIncomeAndExpenseToTotalsAndNewestDay() {
        // These are the defaults before anything is changed: an expense in the Shopping category.
        assertEquals("Expenses", add.tvInputTipe.getText().toString());
        assertEquals("Shopping", add.tvInputKategori.getText().toString());
        pickDate(2025, 3, 14);
        assertEquals("14/03/2025", add.tvInputTanggal.getText().toString());
        add.tvInputTipe.performClick();
        // Switching the type to Income also swaps the category, here to Salary.
        Seed.pickMenu("Income");
        assertEquals("Salary", add.tvInputKategori.getText().toString());
        setAmount("1500");
        ((EditText) add.findViewById(R.id.etKeterangan_AA)).setText("March pay");
        proceed();
        // A successful save starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is back at its defaults, so this second record is a 250.5 Shopping
        // expense on the same day.
        add = Robolectric.setupActivity(AddTransaction.class);
        pickDate(2025, 3, 14);
        setAmount("250.5");
        proceed();

        SharedPreferences p = Seed.prefs();
        // Both records share the 14/03/2025 day, so the day's count is 2, and the trailing digit
        // in a key picks the entry: 0 is the Salary income, 1 the Shopping expense.
        assertEquals(2, p.getInt("1Jumlah Transaksi", 0));
        assertEquals("Friday", p.getString("1Hari Transaksi0", ""));
        assertEquals("Shopping", p.getString("1Kategori Transaksi1", ""));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Balance is 1500 - 250.5 = 1249.5; amounts print with a thousands separator and without a
        // trailing .0, as "$ 1,500" shows.
        assertEquals("Balance\n$ 1,249.5", main.tvSaldo_MA.getText().toString());
        assertEquals("Income\n$ 1,500", main.tvPemasukan_MA.getText().toString());
        assertEquals("Expenses\n$ 250.5", main.tvPengeluaran_MA.getText().toString());
        List<String> card = Seed.texts(main.findViewById(R.id.llLastTransaction_MA));
        // The newest day's card starts with the date spelled out as weekday, day, month name and
        // year.
        assertEquals("Friday, 14 March 2025", card.get(0));
        assertTrue(card.contains("March pay"));
    }

    @Test
    public void refusesEmptyDateEmptyAmountAndZero() {
        setAmount("5");
        // The date is checked before the amount: a valid amount of 5 with no date still gets
        // "Input date".
        proceed();
        assertEquals("Input date", ShadowToast.getTextOfLatestToast());
        pickDate(2025, 1, 2);
        setAmount("");
        proceed();
        assertEquals("Input amount", ShadowToast.getTextOfLatestToast());
        // A lone "." counts as no amount, just like an empty field.
        setAmount(".");
        proceed();
        assertEquals("Input amount", ShadowToast.getTextOfLatestToast());
        // "0.00" parses to zero and gets its own message.
        setAmount("0.00");
        proceed();
        assertEquals("The Amount can not be 0", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts wrote anything: the day's count stays 0 and no "1Saldo" key
        // exists.
        assertEquals(0, Seed.prefs().getInt("1Jumlah Transaksi", 0));
        assertFalse(Seed.prefs().contains("1Saldo"));
    }

    /**
     * Reads the name, the first child of each row in the open dialog's list, in display order.
     */
    private static List<String> categoryNames() {
        ViewGroup list = Seed.dialog().findViewById(R.id.llList_puk);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the first row whose name matches exactly; otherwise it throws AssertionError naming
     * the category, so the test fails there.
     */
    private static ViewGroup categoryRow(String name) {
        ViewGroup list = Seed.dialog().findViewById(R.id.llList_puk);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** Each row's name stops at its own edit button, which stands left of its own delete button. */
    static void checkRowsKeepTheirOwnButtons() {
        ViewGroup list = Seed.dialog().findViewById(R.id.llList_puk);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Child 0 is the name, child 1 the edit button and child 2 the delete button; getRule
            // returns the id each view is laid out LEFT_OF, which must be its next sibling in the
            // same row.
            assertEquals(row.getChildAt(1).getId(), ((RelativeLayout.LayoutParams) row.getChildAt(0).getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
            assertEquals(row.getChildAt(2).getId(), ((RelativeLayout.LayoutParams) row.getChildAt(1).getLayoutParams()).getRule(RelativeLayout.LEFT_OF));
        }
    }

    /**
     * Types into the name dialog and presses OK; adding and renaming both open this same layout,
     * so one helper serves both.
     */
    private static void saveCategoryName(String name) {
        ((EditText) Seed.dialog().findViewById(R.id.et_puek)).setText(name);
        Seed.dialog().findViewById(R.id.btOk_puek).performClick();
    }

    @Test
    public void categoriesAreSortedAddedRenamedDeletedAndPicked() {
        add.tvInputKategori.performClick();
        List<String> names = categoryNames();
        // The 26 expense categories come up sorted A to Z, Baby first and Transportation last.
        assertEquals(26, names.size());
        assertEquals("Baby", names.get(0));
        assertEquals("Transportation", names.get(25));
        checkRowsKeepTheirOwnButtons();
        // The order button flips the direction; it is pressed a second time so the list is
        // ascending again for the steps below.
        Seed.dialog().findViewById(R.id.ibAscDes_puk).performClick();
        assertEquals("Transportation", categoryNames().get(0));
        Seed.dialog().findViewById(R.id.ibAscDes_puk).performClick();

        Seed.dialog().findViewById(R.id.rlAddKategori_puk).performClick();
        // An empty name is refused with "Isi kategori", and "food" is refused as already present.
        saveCategoryName("");
        assertEquals("Isi kategori", ShadowToast.getTextOfLatestToast());
        saveCategoryName("food");
        assertEquals("Kategori sudah ada", ShadowToast.getTextOfLatestToast());
        saveCategoryName("Coffee");
        SharedPreferences p = Seed.prefs();
        // The new category takes slot 27 (1-based) and the count goes up to 27, yet in the sorted
        // list Coffee is sixth, at index 5.
        assertEquals(27, p.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals("Coffee", p.getString("Kategori Pengeluaran27", ""));
        assertEquals("Coffee", categoryNames().get(5));

        // Renaming to the existing "Tax" is refused, and renaming to Tea overwrites slot 27 in
        // place rather than adding a slot.
        categoryRow("Coffee").getChildAt(1).performClick();
        saveCategoryName("Tax");
        assertEquals("Kategori sudah ada", ShadowToast.getTextOfLatestToast());
        saveCategoryName("Tea");
        assertEquals("Tea", p.getString("Kategori Pengeluaran27", ""));

        // Deleting Baby shifts the later slots down by one, so Shopping now sits in slot 2, Tea
        // moves from 27 to 26, the count drops back to 26 and key 27 is removed.
        categoryRow("Baby").getChildAt(2).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        assertEquals(26, p.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals("Shopping", p.getString("Kategori Pengeluaran2", ""));
        assertEquals("Tea", p.getString("Kategori Pengeluaran26", ""));
        assertFalse(p.contains("Kategori Pengeluaran27"));
        assertFalse(categoryNames().contains("Baby"));

        // Tapping a name puts it into the screen's category label and closes the dialog.
        categoryRow("Tea").getChildAt(0).performClick();
        assertEquals("Tea", add.tvInputKategori.getText().toString());
        assertFalse(Seed.dialog().isShowing());
    }

    /** Adds Zebra then Apple to the open list and sorts it by date created, ascending then descending. */
    static void checkSortByDateCreated() {
        // Zebra and Apple are added in that order so that creation order differs from alphabetical
        // order.
        Seed.dialog().findViewById(R.id.rlAddKategori_puk).performClick();
        saveCategoryName("Zebra");
        Seed.dialog().findViewById(R.id.rlAddKategori_puk).performClick();
        saveCategoryName("Apple");
        // The sort button gets a runtime id: it is the first view beside the order button.
        ((ViewGroup) Seed.dialog().findViewById(R.id.ibAscDes_puk).getParent()).getChildAt(0).performClick();
        Seed.pickMenu("Sort by Date Created");
        // Ascending by date created is the 26 stored slots in slot order, followed by the new
        // names in the order they were added.
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 26; i++) {
            expected.add(Seed.prefs().getString("Kategori Pengeluaran" + i, ""));
        }
        expected.add("Zebra");
        expected.add("Apple");
        assertEquals(expected, categoryNames());
        // Flipping the direction reverses the whole list, Apple first and slot 1 last.
        Seed.dialog().findViewById(R.id.ibAscDes_puk).performClick();
        java.util.Collections.reverse(expected);
        assertEquals(expected, categoryNames());
    }

    @Test
    public void categoriesSortByDateCreatedWithFirstRunOnesOldest() {
        // Opens the category dialog from its label before running the shared check.
        add.tvInputKategori.performClick();
        checkSortByDateCreated();
    }

    /**
     * Writes a 40x30 solid red PNG to Pictures/picked.png, making the folder first if needed; each
     * call rewrites the same file, and the photo test calls it again to get bytes to compare.
     */
    static File galleryImage() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File image = new File(pictures, "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Picks a real image file from the gallery, as the screen's photo button asks for it. */
    static void pickFromGallery(Activity screen) throws IOException {
        Gallery.path = galleryImage().getPath();
        Robolectric.buildContentProvider(Gallery.class).create("gallery");
        // With the storage permission already granted, the click goes straight to the picker
        // instead of a permission request, unlike in the permission test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.rlAddPhoto_DTA).performClick();
        Seed.dialog().findViewById(R.id.llFromGallery_pupi).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands RESULT_OK back with the gallery uri, which the screen resolves through Gallery to
        // the PNG's path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/1")));
    }

    @Test
    public void photoFromGalleryIsViewedSavedUnderTheSlotNameAndCanBeRemoved() throws Exception {
        Seed.deviceStorage();
        // One transaction is seeded first, so the new one takes index 1 and its photo is named
        // "1Transaction Photo1.jpg".
        Seed.transaction("01/01/2025", "Income", "Salary", "10", "");
        pickFromGallery(add);
        assertNotNull(((android.widget.ImageView) add.findViewById(R.id.iv_DTA)).getDrawable());
        add.findViewById(R.id.iv_DTA).performClick();
        // Tapping the preview opens the picked file for viewing through a content uri under the
        // app's provider authority.
        Intent view = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://sands9.moneymanager_financialrecord.provider/external/Pictures/picked.png", view.getDataString());
        pickDate(2025, 1, 2);
        setAmount("12");
        proceed();
        // On save the photo goes to the private imageDir and a copy goes to a DCIM subfolder; only
        // the exported copy is checked byte for byte against the source PNG.
        File saved = new File(add.getDir("imageDir", 0), "1Transaction Photo1.jpg");
        File exported = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Money Manager - Financial Record"), "1Transaction Photo1.jpg");
        assertTrue(saved.length() > 0);
        assertArrayEquals(java.nio.file.Files.readAllBytes(galleryImage().toPath()), java.nio.file.Files.readAllBytes(exported.toPath()));

        add = Robolectric.setupActivity(AddTransaction.class);
        pickFromGallery(add);
        // Removing the photo after confirming means the third record saves with no photo file at
        // index 2.
        add.findViewById(R.id.ibRemovePhoto_DTA).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        pickDate(2025, 1, 3);
        setAmount("13");
        proceed();
        assertEquals(3, Seed.prefs().getInt("1Jumlah Transaksi", 0));
        assertFalse(new File(add.getDir("imageDir", 0), "1Transaction Photo2.jpg").exists());

        add = Robolectric.setupActivity(AddTransaction.class);
        pickFromGallery(add);
        // With the export folder blocked, the save still records the transaction (count 4) but
        // shows the IOException toast.
        blockExportFolder();
        pickDate(2025, 1, 4);
        setAmount("14");
        proceed();
        assertEquals("IOException save original transaction photo", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Seed.prefs().getInt("1Jumlah Transaksi", 0));
    }

    /** Puts a plain file where the public photo folder goes, so no copy can be written there. */
    static void blockExportFolder() throws IOException {
        // The folder must already exist as a directory, as the first save made it, because
        // listFiles returns null otherwise and the loop would throw.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record");
        for (File photo : folder.listFiles()) {
            photo.delete();
        }
        folder.delete();
        // A plain file under the folder's name makes any later write into that folder fail.
        assertTrue(folder.createNewFile());
    }

    @Test
    public void asksForStoragePermissionBeforeCameraOrGallery() throws Exception {
        Seed.deviceStorage();
        // Built through a controller so the same screen can be recreated later in the test.
        ActivityController<AddTransaction> screen = Robolectric.buildActivity(AddTransaction.class).setup();
        add = screen.get();
        add.findViewById(R.id.rlAddPhoto_DTA).performClick();
        Seed.dialog().findViewById(R.id.llFromCamera_pupi).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        // Without a grant, choosing the camera requests WRITE_EXTERNAL_STORAGE with request code
        // 1, and Robolectric records that as a started activity with the REQUEST_PERMISSIONS
        // action.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(add).getNextStartedActivityForResult().intent.getAction());

        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        // The grant is delivered under the same request code 1, which lets the screen go on to
        // launch the camera.
        add.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to a content uri under the app's provider authority.
        assertEquals("sands9.moneymanager_financialrecord.provider", output.getAuthority());

        // The screen is recreated while the camera is open; the photo it took still shows.
        Files.copy(galleryImage().toPath(), add.srcFileFromCamera.toPath(), StandardCopyOption.REPLACE_EXISTING);
        add = screen.recreate().get();
        // The result is delivered with code 888 and null data, as a camera that wrote to
        // EXTRA_OUTPUT returns; the recreated screen still shows the photo, so the capture file
        // survives recreation.
        add.onActivityResult(888, Activity.RESULT_OK, null);
        assertNotNull(((android.widget.ImageView) add.findViewById(R.id.iv_DTA)).getDrawable());
    }
}
