/*
 * Robolectric tests for the home screen. They cover the defaults written on first start, the total
 * formatting, the newest-day card, the list of earlier days, naming and managing books, deleting a
 * day, and the banner dialogs. startMain builds a new MainActivity each time, so every call
 * re-reads what Seed and earlier screens wrote to the preferences. Each book has a numeric id that
 * prefixes its keys, while "jlh_Book" holds the book count and "<position>book_id" maps a list
 * position to an id. "book_id" is the id of the book now shown.
 */
package sands9.moneymanager_financialrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new activity, so totals and lists are recomputed from the preferences.
     */
    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartSeedsDefaultsAndShowsTotalsNewestDayAndEarlierDays() {
        // On a fresh store the first start writes the colour, the currency symbol and both
        // category lists.
        startMain();
        SharedPreferences p = Seed.prefs();
        assertEquals("#800080", p.getString("Colour", ""));
        assertEquals("$", p.getString("1Currency Symbol", ""));
        assertEquals(26, p.getInt("Jlh Kategori Pengeluaran", 0));
        assertEquals(12, p.getInt("Jlh Kategori Pemasukan", 0));
        assertEquals("Shopping", p.getString("Kategori Pengeluaran3", ""));

        // Seeded out of date order to show that the screen orders by date, not by insertion.
        Seed.transaction("10/01/2025", "Expenses", "Food", "10", "lunch");
        Seed.transaction("01/03/2025", "Income", "Salary", "1500", "pay");
        Seed.transaction("15/02/2025", "Income", "Refund", "20", "back");
        Seed.transaction("01/03/2025", "Expenses", "Shopping", "250.5", "shoes");
        MainActivity main = startMain();
        // Balance is 1500 + 20 - 10 - 250.5 = 1259.5, shown with a comma as the thousands
        // separator and no trailing zero.
        assertEquals("Balance\n$ 1,259.5", main.tvSaldo_MA.getText().toString());
        assertEquals("Income\n$ 1,520", main.tvPemasukan_MA.getText().toString());
        assertEquals("Expenses\n$ 260.5", main.tvPengeluaran_MA.getText().toString());
        // The card holds only the newest date, 01/03/2025: first the day's income and expense
        // totals, then category, note and amount for each transaction.
        assertEquals(Arrays.asList("Monday, 1 March 2025", "Income", "$ 1,500", "Expenses", "$ 250.5",
                        "Salary", "pay", "$ 1,500", "Shopping", "shoes", "$ 250.5"),
                Seed.texts(main.findViewById(R.id.llLastTransaction_MA)));
        List<String> earlier = Seed.texts(main.findViewById(R.id.llTransactionList_MA));
        // Earlier days run newest first, each with its own day totals; a day with no income or no
        // expense shows "$ 0".
        assertEquals(Arrays.asList("888888", "15 Feb", "2025", "Income", "$ 20", "Expenses", "$ 0",
                "888888", "10 Jan", "2025", "Income", "$ 0", "Expenses", "$ 10"), earlier);
    }

    @Test
    public void negativeBalanceHasNoSeparatorAfterTheSign() {
        startMain();
        Seed.transaction("01/03/2025", "Expenses", "Food", "130", "");
        Seed.transaction("01/03/2025", "Expenses", "Food", "120", "");
        // Two expenses of 130 and 120 give -250, and the minus sign comes straight after the
        // currency symbol.
        assertEquals("Balance\n$ -250", startMain().tvSaldo_MA.getText().toString());
        // The comma setting swaps the separators, so -250 - 984.5 = -1234.5 is shown as
        // "-1.234,5".
        Seed.prefs().edit().putString("Decimal Separator", "Comma (1.234.567,89)").commit();
        Seed.transaction("02/03/2025", "Expenses", "Food", "984.5", "");
        assertEquals("Balance\n$ -1.234,5", startMain().tvSaldo_MA.getText().toString());
    }

    @Test
    public void earlierDaysStopAtNineteen() {
        startMain();
        // Seeds 25 separate days in May, one transaction each.
        for (int day = 1; day <= 25; day++) {
            Seed.transaction(String.format("%02d/05/2025", day), "Expenses", "Food", "1", "");
        }
        MainActivity main = startMain();
        // 25 May goes to the card, and the list of earlier days is cut off at 19 entries instead
        // of 24.
        assertEquals(19, ((LinearLayout) main.findViewById(R.id.llTransactionList_MA)).getChildCount());
        assertTrue(Seed.texts(main.findViewById(R.id.llLastTransaction_MA)).get(0).endsWith("25 May 2025"));
    }

    @Test
    public void renamesBookAndRefusesEmptyName() {
        MainActivity main = startMain();
        main.tvBookName_MA.performClick();
        ((EditText) Seed.dialog().findViewById(R.id.et_puebn)).setText("");
        // An empty name is refused with a toast, the old name "Book 1" stays, and the dialog
        // remains open for the next attempt.
        Seed.dialog().findViewById(R.id.btOk_puebn).performClick();
        assertEquals("Fill book name", ShadowToast.getTextOfLatestToast());
        assertEquals("Book 1", main.tvBookName_MA.getText().toString());

        ((EditText) Seed.dialog().findViewById(R.id.et_puebn)).setText("Home");
        Seed.dialog().findViewById(R.id.btOk_puebn).performClick();
        assertEquals("Home", main.tvBookName_MA.getText().toString());
        assertEquals("Home", Seed.prefs().getString("1Book Name", ""));
        // The new name is stored under "1Book Name" and is still shown by a fresh activity.
        assertEquals("Home", startMain().tvBookName_MA.getText().toString());
    }

    @Test
    public void addsSecondBookThenAsksForProVersion() {
        MainActivity main = startMain();
        // The view with id 10000000 starts book creation and asks for confirmation first.
        main.findViewById(10000000).performClick();
        assertEquals("Create new book ?", ((android.widget.TextView) Seed.dialog().findViewById(39330)).getText().toString());
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        SharedPreferences p = Seed.prefs();
        // After the creation "book_id" holds the new book's id, which position 2 now maps to.
        int newId = p.getInt("book_id", 1);
        assertEquals(2, p.getInt("jlh_Book", 1));
        assertEquals(newId, p.getInt("2book_id", 0));
        assertEquals("Book " + newId, main.tvBookName_MA.getText().toString());
        // The new book gets a default name built from its id and its own "$" currency key.
        assertEquals("$", p.getString(newId + "Currency Symbol", ""));

        main.findViewById(10000000).performClick();
        // With two books already present, the dialog offers a store listing instead, and the book
        // count stays at 2.
        Seed.dialog().findViewById(R.id.btDialog).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=sands9.moneymanager_financialrecord_pro", store.getDataString());
        assertEquals(2, p.getInt("jlh_Book", 1));
    }

    /**
     * Child 1 of each row in the book list is the Button that shows the book name.
     */
    private static List<String> bookNames() {
        ViewGroup list = Seed.dialog().findViewById(R.id.llBookList_publ);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((Button) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    /**
     * Finds a book's row by its name and fails with an AssertionError if it is absent. Child 0 of
     * the row deletes the book and child 1 loads it.
     */
    private static ViewGroup bookRow(String name) {
        ViewGroup list = Seed.dialog().findViewById(R.id.llBookList_publ);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (((Button) row.getChildAt(1)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no book " + name);
    }

    @Test
    public void bookListSortsLoadsAndDeletes() {
        // Three books at positions 1 to 3 with ids 1, 55 and 77; book 1, "Zeta", is the current
        // one.
        Seed.prefs().edit().putInt("jlh_Book", 3).putInt("book_id", 1)
                .putInt("1book_id", 1).putString("1Book Name", "Zeta").putString("1Date Book Created", "10/02/2023").putString("1Time Book Created", "08:00")
                .putInt("2book_id", 55).putString("55Book Name", "Alpha").putString("55Date Book Created", "05/01/2025")
                .putInt("3book_id", 77).putString("77Book Name", "Mid").putString("77Date Book Created", "01/01/2024")
                .commit();
        // This transaction belongs to the current book, so only Zeta has a balance of 7
        // afterwards.
        Seed.transaction("01/01/2025", "Income", "Salary", "7", "");
        MainActivity main = startMain();
        main.findViewById(R.id.ibPickBook_MA).performClick();
        // The list starts sorted by name, A to Z, and the button beside it reverses the order.
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), bookNames());
        Seed.dialog().findViewById(R.id.ibAscDes_publ).performClick();
        assertEquals(Arrays.asList("Zeta", "Mid", "Alpha"), bookNames());
        // The view with id 600000000 opens the sort menu.
        Seed.dialog().findViewById(600000000).performClick();
        Seed.pickMenu("Sort by Date Created");
        // Sorted by date created, the list reads Alpha (2025), Mid (2024), Zeta (2023), and the
        // toggle again reverses it.
        assertEquals(Arrays.asList("Alpha", "Mid", "Zeta"), bookNames());
        Seed.dialog().findViewById(R.id.ibAscDes_publ).performClick();
        assertEquals(Arrays.asList("Zeta", "Mid", "Alpha"), bookNames());

        bookRow("Mid").getChildAt(1).performClick();
        assertEquals(77, Seed.prefs().getInt("book_id", 0));
        assertEquals("Mid", main.tvBookName_MA.getText().toString());
        // Loading Mid sets "book_id" to 77 and shows its zero balance, since no transactions were
        // seeded for it.
        assertEquals("Balance\n$ 0", main.tvSaldo_MA.getText().toString());

        main.findViewById(R.id.ibPickBook_MA).performClick();
        bookRow("Alpha").getChildAt(0).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        // Deleting Alpha at position 2 moves Mid's id 77 down from position 3 and removes the last
        // position key.
        assertEquals(2, Seed.prefs().getInt("jlh_Book", 0));
        assertEquals(77, Seed.prefs().getInt("2book_id", 0));
        assertFalse(Seed.prefs().contains("3book_id"));
        assertEquals(Arrays.asList("Mid", "Zeta"), bookNames());

        bookRow("Mid").getChildAt(0).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        // Deleting Mid, the loaded book, switches to the remaining book Zeta (id 1) and shows its
        // balance of 7.
        assertEquals(1, Seed.prefs().getInt("book_id", 0));
        assertEquals("Zeta", main.tvBookName_MA.getText().toString());
        assertEquals("Balance\n$ 7", main.tvSaldo_MA.getText().toString());
    }

    @Test
    public void deletesNewestDayFromItsCard() throws java.io.IOException {
        startMain();
        // The newest day, 02/03/2025, has two transactions in slots 0 and 1; slot 0 also gets a
        // photo.
        Seed.transaction("02/03/2025", "Expenses", "Food", "30", "");
        Seed.transaction("02/03/2025", "Income", "Refund", "5", "");
        Seed.transaction("01/03/2025", "Income", "Salary", "100", "");
        Seed.photo(0, "food");
        MainActivity main = startMain();
        ViewGroup card = (ViewGroup) ((ViewGroup) main.findViewById(R.id.llLastTransaction_MA)).getChildAt(0);
        // Child 1 of the newest-day card deletes the whole day after confirmation.
        card.getChildAt(1).performClick();
        Seed.dialog().findViewById(R.id.btOk_adt).performClick();
        SharedPreferences p = Seed.prefs();
        assertEquals(1, p.getInt("1Jumlah Transaksi", 0));
        // Only the 01/03/2025 Salary remains, now in slot 0, so the balance is 100 and expenses
        // are 0.
        assertEquals("01/03/2025", p.getString("1Tanggal Transaksi0", ""));
        assertEquals(100.0, Double.parseDouble(p.getString("1Saldo", "")), 0.001);
        assertEquals(0.0, Double.parseDouble(p.getString("1Pengeluaran", "")), 0.001);
        // The deleted transaction's photo entries are cleared rather than passed on to the
        // transaction that moved into slot 0.
        assertEquals(Arrays.asList("none", "none"), Seed.photos(0));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks a screen's banner, confirms with the dialog button, and checks that a store URI for
     * the given listing id is opened with ACTION_VIEW.
     */
    private static void assertBannerOpensStore(Activity screen, int bannerId, String listing) {
        screen.findViewById(bannerId).performClick();
        Seed.dialog().findViewById(R.id.btDialog_pubi).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + listing, store.getDataString());
    }

    @Test
    public void bannersOpenTheirStoreListings() {
        assertBannerOpensStore(startMain(), R.id.gifIB_MA, "sands9.shoppinglist_free");
        assertBannerOpensStore(Robolectric.setupActivity(AddTransaction.class), R.id.gifIB_AA, "com.example.shoppinglist");
        // The daily screen is given an empty date extra so that it can be set up at all.
        Intent daily = new Intent().putExtra("Detail Daily Transaction Date", "");
        assertBannerOpensStore(Robolectric.buildActivity(DetailDailyTransactions.class, daily).setup().get(), R.id.gifIB_DDTA, "com.example.matrix");
        assertBannerOpensStore(Robolectric.setupActivity(DetailTransaction.class), R.id.gifIB_DTA, "sands9.debtbookandmanager_free");
    }
}
