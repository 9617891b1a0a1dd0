/*
 * Seeds transactions over two days with photos on some of them, then opens DetailDailyTransactions
 * for one day, checking its list, the detail intent a row sends and what deleting the day leaves
 * behind. Indices and photo slots are global across all stored transactions, so deleting one day
 * renumbers the other day's entries and moves their photos. A second test checks where the back
 * button leads, depending on whether Report extras were passed in.
 */
package sands9.moneymanager_financialrecord;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailDailyTransactionsTest {

    @Test
    public void listsOneDayThenDeletesItShiftingLaterPhotos() throws IOException {
        Robolectric.setupActivity(MainActivity.class);
        Seed.transaction("01/03/2025", "Income", "Salary", "100", "pay");
        Seed.transaction("02/03/2025", "Expenses", "Food", "30", "lunch");
        Seed.transaction("01/03/2025", "Expenses", "Taxi", "20", "ride");
        Seed.transaction("02/03/2025", "Income", "Refund", "5", "back");
        // Photos go on Salary (index 0), Food (1) and Refund (3); Taxi at index 2 has none.
        Seed.photo(0, "photo pay");
        Seed.photo(1, "photo lunch");
        Seed.photo(3, "photo back");
        DetailDailyTransactions daily = Robolectric.buildActivity(DetailDailyTransactions.class,
                new Intent().putExtra("Detail Daily Transaction Date", "01/03/2025")).setup().get();
        ViewGroup list = daily.findViewById(R.id.llLastTransaction_DDTA);
        // Only the 1 March entries appear: a dated header with that day's income and expense
        // totals, then one row per transaction with category, note and amount.
        assertEquals(Arrays.asList("Monday, 1 March 2025", "Income", "$ 100", "Expenses", "$ 20",
                "Salary", "pay", "$ 100", "Taxi", "ride", "$ 20"), Seed.texts(list));

        list.getChildAt(5).performClick();
        Intent detail = shadowOf(daily).getNextStartedActivity();
        assertEquals(DetailTransaction.class.getName(), detail.getComponent().getClassName());
        assertEquals("01/03/2025", detail.getStringExtra("date"));
        // The index is Taxi's position among all stored transactions (third seeded, so 2), not its
        // position within the day.
        assertEquals(2, detail.getIntExtra("index", -1));

        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // The header's delete button removes the whole day after the confirm dialog.
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        SharedPreferences p = Seed.prefs();
        // The two 2 March entries remain and are renumbered from 0: lunch is at 0, back at 1.
        assertEquals(2, p.getInt("1Jumlah Transaksi", 0));
        assertEquals("lunch", p.getString("1Keterangan Transaksi0", ""));
        assertEquals("back", p.getString("1Keterangan Transaksi1", ""));
        // Photos follow their transactions, lunch's from slot 1 to 0 and back's from 3 to 1, while
        // the freed slots 2 and 3 hold none.
        assertEquals(Arrays.asList("photo lunch", "photo lunch"), Seed.photos(0));
        assertEquals(Arrays.asList("photo back", "photo back"), Seed.photos(1));
        assertEquals(Arrays.asList("none", "none"), Seed.photos(2));
        assertEquals(Arrays.asList("none", "none"), Seed.photos(3));
        // Totals are recomputed from what remains: 5 income - 30 expense = -25 balance.
        assertEquals(-25, Double.parseDouble(p.getString("1Saldo", "")), 0.001);
        assertEquals(5, Double.parseDouble(p.getString("1Pemasukan", "")), 0.001);
        assertEquals(MainActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backReturnsToReportWithItsPeriodOrToMain() {
        Robolectric.setupActivity(MainActivity.class);
        // The Report extra sends back to Report, passing along period extras such as tahun1 and
        // firstYearOfTransaction.
        Intent fromReport = new Intent().putExtra("Detail Daily Transaction Date", "").putExtra("Report", 1)
                .putExtra("tanggal1", "1").putExtra("bulan1", "1").putExtra("tahun1", "2025").putExtra("firstYearOfTransaction", "2024");
        DetailDailyTransactions daily = Robolectric.buildActivity(DetailDailyTransactions.class, fromReport).setup().get();
        daily.findViewById(R.id.ibBack_DDTA).performClick();
        Intent report = shadowOf(daily).getNextStartedActivity();
        assertEquals(Report.class.getName(), report.getComponent().getClassName());
        assertEquals("2025", report.getStringExtra("tahun1"));
        assertEquals("2024", report.getStringExtra("firstYearOfTransaction"));

        daily = Robolectric.buildActivity(DetailDailyTransactions.class, new Intent().putExtra("Detail Daily Transaction Date", "")).setup().get();
        // Without the Report extra, the system back goes to MainActivity just as the back button
        // does.
        daily.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }
}
