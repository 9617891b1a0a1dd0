/*
 * Robolectric tests for the report screen. They check income, expense and balance totals for a
 * period, the list of days, the top expense and top income lists, and how a date-picker change
 * refreshes them. They also cover the default period without extras, the intents opened from rows,
 * and PDF export. JANUARY passes the period as separate day, month and year strings. seedJanuary
 * puts one transaction before January and one after it, so both edges of the range are exercised.
 */
package sands9.moneymanager_financialrecord;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * Day and month are unpadded strings, for example "1", which the screen shows as 01/01/2025.
     */
    private static final Intent JANUARY = new Intent().putExtra("tanggal1", "1").putExtra("bulan1", "1").putExtra("tahun1", "2025")
            .putExtra("tanggal2", "31").putExtra("bulan2", "1").putExtra("tahun2", "2025");

    /**
     * Slots 0 to 9 in order: 0 is December and 9 is February, so both fall outside January. The
     * Car expense is slot 7 and the Refund income is slot 8.
     */
    private static void seedJanuary() {
        Robolectric.setupActivity(MainActivity.class);
        Seed.transaction("15/12/2024", "Expenses", "Food", "999", "old");
        Seed.transaction("01/01/2025", "Income", "Salary", "1000", "jan pay");
        Seed.transaction("05/01/2025", "Expenses", "Food", "50", "e1");
        Seed.transaction("05/01/2025", "Expenses", "Taxi", "20", "e2");
        Seed.transaction("10/01/2025", "Expenses", "Bill", "300", "e3");
        Seed.transaction("12/01/2025", "Expenses", "Gift", "70", "e4");
        Seed.transaction("15/01/2025", "Expenses", "Pet", "10", "e5");
        Seed.transaction("20/01/2025", "Expenses", "Car", "400", "e6");
        Seed.transaction("20/01/2025", "Income", "Refund", "30", "refund");
        Seed.transaction("01/02/2025", "Income", "Salary", "1000", "feb pay");
    }

    private static String text(Report report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    /**
     * Returns the text of the given child of every row in a list, in display order.
     */
    private static List<String> column(Report report, int listId, int column) {
        ViewGroup list = report.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(column)).getText().toString());
        }
        return out;
    }

    @Test
    public void periodGivesTotalsDaysAndTopLists() {
        seedJanuary();
        Report report = Robolectric.buildActivity(Report.class, JANUARY).setup().get();
        assertEquals("From : 01/01/2025", text(report, R.id.tvTanggal1_RA));
        assertEquals("To : 31/01/2025", text(report, R.id.tvTanggal2_RA));
        // Income is 1000 + 30 = 1030, expenses are 50 + 20 + 300 + 70 + 10 + 400 = 850, and the
        // balance is 180.
        assertEquals("Income : $ 1,030", text(report, R.id.tvPemasukan_RA));
        assertEquals("Expenses : $ 850", text(report, R.id.tvPengeluaran_RA));
        assertEquals("Balance : $ 180", text(report, R.id.tvSaldo_RA));
        // Days run newest first, and 05/01/2025 appears once even though it holds two
        // transactions.
        assertEquals(Arrays.asList("20/01/2025", "15/01/2025", "12/01/2025", "10/01/2025", "05/01/2025", "01/01/2025"),
                column(report, R.id.llHarian_RA, 0));
        assertEquals(Arrays.asList("20/01/2025", "$ 30", "$ 400"), Seed.texts(((ViewGroup) report.findViewById(R.id.llHarian_RA)).getChildAt(0)));
        // Expenses are ranked by amount, 400 down to 20; Pet, the sixth at 10, is not listed.
        assertEquals(Arrays.asList("Car", "Bill", "Gift", "Food", "Taxi"), column(report, R.id.llTopPengeluaran_RA, 0));
        assertEquals(Arrays.asList("e6", "e3", "e4", "e1", "e2"), column(report, R.id.llTopPengeluaran_RA, 1));
        assertEquals(Arrays.asList("$ 1,000", "$ 30"), column(report, R.id.llTopPemasukan_RA, 2));

        report.findViewById(R.id.tvTanggal1_RA).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 means January; idling the main looper lets the
        // date callback refresh the report.
        picker.updateDate(2025, 0, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("From : 10/01/2025", text(report, R.id.tvTanggal1_RA));
        assertEquals("Income : $ 30", text(report, R.id.tvPemasukan_RA));
        // From 10 January, the 1000 pay and the 50 and 20 expenses drop out, leaving income 30 and
        // expenses 850 - 70 = 780.
        assertEquals("Expenses : $ 780", text(report, R.id.tvPengeluaran_RA));
    }

    @Test
    public void withoutPeriodRunsFromFirstYearOfTransactionsToToday() {
        seedJanuary();
        Report report = Robolectric.setupActivity(Report.class);
        // Without extras, the period starts on 1 January of the earliest transaction year (2024)
        // and ends today.
        assertEquals("From : 01/01/2024", text(report, R.id.tvTanggal1_RA));
        assertEquals("To : " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(report, R.id.tvTanggal2_RA));
        assertEquals("Income : $ 2,030", text(report, R.id.tvPemasukan_RA));
        // Every transaction counts: income 1000 + 30 + 1000 = 2030 and expenses 999 + 850 = 1849.
        assertEquals("Expenses : $ 1,849", text(report, R.id.tvPengeluaran_RA));
        report.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayAndTopItemsOpenTheirScreensWithThePeriod() {
        seedJanuary();
        Report report = Robolectric.buildActivity(Report.class, JANUARY).setup().get();
        ((ViewGroup) report.findViewById(R.id.llHarian_RA)).getChildAt(0).performClick();
        Intent daily = shadowOf(report).getNextStartedActivity();
        assertEquals(DetailDailyTransactions.class.getName(), daily.getComponent().getClassName());
        assertEquals("20/01/2025", daily.getStringExtra("Detail Daily Transaction Date"));
        assertEquals(1, daily.getIntExtra("Report", 0));
        assertEquals("31", daily.getStringExtra("tanggal2"));
        // The daily screen also receives the period and the earliest transaction year, so that it
        // can later rebuild this report.
        assertEquals("2024", daily.getStringExtra("firstYearOfTransaction"));

        ((ViewGroup) report.findViewById(R.id.llTopPengeluaran_RA)).getChildAt(0).performClick();
        Intent top = shadowOf(report).getNextStartedActivity();
        assertEquals(DetailTransaction.class.getName(), top.getComponent().getClassName());
        assertEquals("20/01/2025", top.getStringExtra("date"));
        // The index is the stored slot of the transaction, here slot 7 for the 400 Car expense,
        // not its position in the list.
        assertEquals(7, top.getIntExtra("index", -1));
        assertEquals(1, top.getIntExtra("From Top Pengeluaran", 0));
        assertEquals("1", top.getStringExtra("bulan1"));

        ((ViewGroup) report.findViewById(R.id.llTopPemasukan_RA)).getChildAt(1).performClick();
        top = shadowOf(report).getNextStartedActivity();
        // The second income row is Refund, slot 8.
        assertEquals(8, top.getIntExtra("index", -1));
        assertEquals(1, top.getIntExtra("From Top Pemasukan", 0));
    }

    @Test
    public void pdfListsThePeriodWithAPageNumberOnEachPage() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        Seed.transaction("31/12/2024", "Income", "Salary", "5", "outside");
        // 120 January expenses spread over days 1 to 28, enough to fill at least three pages.
        for (int i = 0; i < 120; i++) {
            Seed.transaction(String.format("%02d/01/2025", i % 28 + 1), "Expenses", "Food", "1", "note" + i);
        }
        Report report = Robolectric.buildActivity(Report.class, JANUARY).setup().get();
        report.findViewById(R.id.btPdf_RA).performClick();
        // Without write permission, the first click only requests it with code 3 and writes no
        // file.
        assertEquals(3, shadowOf(report).getLastRequestedPermission().requestCode);
        File pdf = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Money Manager - Financial Record"), "Report 01-01-2025 - 31-01-2025.pdf");
        assertFalse(pdf.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.findViewById(R.id.btPdf_RA).performClick();
        assertEquals("Report saved : " + pdf.getPath(), ShadowToast.getTextOfLatestToast());
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(reader.getNumberOfPages() >= 3);
        StringBuilder all = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            String text = PdfTextExtractor.getTextFromPage(reader, page);
            String[] lines = text.split("\n");
            // The last extracted line on each page must be that page's number.
            assertEquals(String.valueOf(page), lines[lines.length - 1].trim());
            // The raw content stream is decoded as ISO-8859-1 so that each byte maps to one
            // character. The last BT...ET text block must draw the page number with Tj.
            String content = new String(reader.getPageContent(page), "ISO-8859-1");
            String stamp = content.substring(content.lastIndexOf("BT"));
            assertTrue(stamp, stamp.contains("(" + page + ")Tj") && stamp.trim().endsWith("ET"));
            all.append(text).append('\n');
        }
        assertTrue(all.toString().contains("Book 1 : 01/01/2025 - 31/01/2025"));
        assertTrue(all.toString().contains("Expenses : $ 120"));
        for (int i = 0; i < 120; i++) {
            // The trailing space keeps, for example, "note1" from matching inside "note10".
            assertTrue("note" + i, all.toString().contains("note" + i + " "));
        }
        // The 31 December transaction lies outside the period and must not appear.
        assertFalse(all.toString().contains("outside"));
    }
}
