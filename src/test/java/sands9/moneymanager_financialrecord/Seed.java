package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test data written the way the app writes it, and small view look-ups. */
final class Seed {

    private Seed() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** Appends one transaction to the current book and its totals, as AddTransaction saves it. */
    static int transaction(String date, String type, String category, String amount, String note) {
        SharedPreferences p = prefs();
        int book = p.getInt("book_id", 1);
        int slot = p.getInt(book + "Jumlah Transaksi", 0);
        double value = Double.parseDouble(amount);
        boolean income = type.equals("Income");
        p.edit().putString(book + "Date Transaction Created" + slot, date)
                .putString(book + "Tanggal Transaksi" + slot, date)
                .putString(book + "Hari Transaksi" + slot, "Monday")
                .putString(book + "Tipe Transaksi" + slot, type)
                .putString(book + "Kategori Transaksi" + slot, category)
                .putString(book + "Jumlah Transaksi" + slot, amount)
                .putString(book + "Keterangan Transaksi" + slot, note)
                .putString(book + "Saldo", String.valueOf(Double.parseDouble(p.getString(book + "Saldo", "0")) + (income ? value : -value)))
                .putString(book + "Pemasukan", String.valueOf(Double.parseDouble(p.getString(book + "Pemasukan", "0")) + (income ? value : 0)))
                .putString(book + "Pengeluaran", String.valueOf(Double.parseDouble(p.getString(book + "Pengeluaran", "0")) + (income ? 0 : value)))
                .putInt(book + "Jumlah Transaksi", slot + 1)
                .commit();
        return slot;
    }

    /**
     * Lays external storage out as on a device, where the public folders lie under the external
     * storage root that FileProvider's external paths start from, and drops FileProvider's cached
     * roots of an earlier test's storage.
     */
    static void deviceStorage() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Writes a photo file of a slot of book 1 in imageDir and in the public DCIM folder. */
    static void photo(int slot, String content) throws IOException {
        for (File dir : photoDirs()) {
            dir.mkdirs();
            Files.write(new File(dir, "1Transaction Photo" + slot + ".jpg").toPath(), content.getBytes());
        }
    }

    /** The photo of a slot of book 1 in imageDir and DCIM, or "none" for each that is missing. */
    static List<String> photos(int slot) throws IOException {
        List<String> out = new ArrayList<>();
        for (File dir : photoDirs()) {
            File file = new File(dir, "1Transaction Photo" + slot + ".jpg");
            out.add(file.exists() ? new String(Files.readAllBytes(file.toPath())) : "none");
        }
        return out;
    }

    private static File[] photoDirs() {
        return new File[]{RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Money Manager - Financial Record")};
    }

    /** Every non-empty text under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks the item with this title in the newest popup menu. */
    static void pickMenu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
