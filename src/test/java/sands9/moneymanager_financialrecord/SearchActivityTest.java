/*
 * Robolectric tests for the search screen. They check that the amount bounds, type, note text,
 * period and category each filter the results and that the filters combine. They also check that a
 * found transaction opens the detail screen with the search state and that coming back restores
 * it. Before each test five transactions are seeded and SearchActivity is set up into the search
 * field, which the helpers then use.
 */
package sands9.moneymanager_financialrecord;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Replaced in the round-trip test by the screen rebuilt from the detail screen's return
     * intent.
     */
    private SearchActivity search;

    @Before
    public void seed() {
        Robolectric.setupActivity(MainActivity.class);
        Seed.transaction("01/01/2025", "Expenses", "Food", "50", "Lunch with Ann");
        Seed.transaction("02/01/2025", "Income", "Salary", "1000", "January pay");
        Seed.transaction("10/02/2025", "Expenses", "Taxi", "20", "ride home");
        Seed.transaction("15/02/2025", "Expenses", "Food", "8", "snack");
        Seed.transaction("01/03/2025", "Income", "Refund", "30", "lunch refund");
        search = Robolectric.setupActivity(SearchActivity.class);
    }

    /** Runs the search and gives the notes of what it found, in list order. */
    private List<String> found() {
        search.findViewById(R.id.btSearch_SA).performClick();
        ViewGroup list = search.findViewById(R.id.llHasil_SA);
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child 2 of each result row is the note.
            notes.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(2)).getText().toString());
        }
        return notes;
    }

    private void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Takes a 1-based month and passes it as DatePicker's zero-based value; idling runs the
        // callback that applies the date.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void chooseCategory(String name) {
        search.tvKategori_SA.performClick();
        AlertDialog dialog = Seed.dialog();
        // Ticks the item whose label matches, then confirms with the positive button.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(name));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFieldNarrowsTheResultsAndTheyCombine() {
        // With no filters all five are found, newest first.
        assertEquals(Arrays.asList("lunch refund", "snack", "ride home", "January pay", "Lunch with Ann"), found());
        assertEquals("5 transaction(s) found", ((TextView) search.findViewById(R.id.tvHasil_SA)).getText().toString());

        search.etInputJumlah1_SA.setText("20");
        // A minimum of 20 drops only the snack of 8, so the lower bound is inclusive.
        assertEquals(Arrays.asList("lunch refund", "ride home", "January pay", "Lunch with Ann"), found());
        search.etInputJumlah2_SA.setText("50");
        // A maximum of 50 drops the 1000 pay but keeps the 50 lunch, so the upper bound is
        // inclusive too.
        assertEquals(Arrays.asList("lunch refund", "ride home", "Lunch with Ann"), found());
        search.etInputJumlah1_SA.setText("");
        search.etInputJumlah2_SA.setText("");

        search.tvTipe_SA.performClick();
        Seed.pickMenu("Income");
        assertEquals(Arrays.asList("lunch refund", "January pay"), found());
        search.tvTipe_SA.performClick();
        Seed.pickMenu("All");

        search.etKeterangan_SA.setText("LUNCH");
        // Note matching ignores case: "LUNCH" finds both "Lunch with Ann" and "lunch refund".
        assertEquals(Arrays.asList("lunch refund", "Lunch with Ann"), found());
        search.etKeterangan_SA.setText("");

        search.tvPeriode_SA.performClick();
        Seed.pickMenu("Choose period");
        // The first date picked is the start and the second is the end of the period.
        pickDate(2025, 2, 1);
        pickDate(2025, 2, 28);
        assertEquals("01/02/2025 - 28/02/2025", search.tvPeriode_SA.getText().toString());
        assertEquals(Arrays.asList("snack", "ride home"), found());
        search.tvPeriode_SA.performClick();
        Seed.pickMenu("All time");

        search.tvTipe_SA.performClick();
        Seed.pickMenu("Expenses");
        // A category is chosen only after the type is set to Expenses, which leaves Food's two
        // expenses.
        chooseCategory("Food");
        assertEquals("Food", search.tvKategori_SA.getText().toString());
        assertEquals(Arrays.asList("snack", "Lunch with Ann"), found());

        search.etKeterangan_SA.setText("lunch");
        assertEquals(Arrays.asList("Lunch with Ann"), found());
        search.etInputJumlah2_SA.setText("10");
        // Every filter applies at once: no Food lunch is at most 10, so the list is empty and the
        // message changes.
        assertEquals(Arrays.asList(), found());
        assertEquals("No transaction found", ((TextView) search.findViewById(R.id.tvHasil_SA)).getText().toString());
    }

    @Test
    public void resultOpensDetailAndComingBackRestoresTheSearch() {
        search.tvTipe_SA.performClick();
        Seed.pickMenu("Expenses");
        chooseCategory("Food");
        search.etKeterangan_SA.setText("with");
        // Runs the search so that a result row exists to click.
        found();
        ((ViewGroup) search.findViewById(R.id.llHasil_SA)).getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailTransaction.class.getName(), detail.getComponent().getClassName());
        assertEquals("01/01/2025", detail.getStringExtra("date"));
        assertEquals(0, detail.getIntExtra("index", -1));
        assertEquals(1, detail.getIntExtra("from search", 0));
        assertEquals("Expenses", detail.getStringExtra("tvTipe_SA"));
        assertEquals("with", detail.getStringExtra("etKeterangan_SA"));
        assertArrayEquals(new String[]{"Food"}, detail.getStringArrayExtra("sArrayKategori"));

        DetailTransaction screen = Robolectric.buildActivity(DetailTransaction.class, detail).setup().get();
        screen.onBackPressed();
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Expenses", search.tvTipe_SA.getText().toString());
        assertEquals("with", search.etKeterangan_SA.getText().toString());
        assertEquals("Food", search.tvKategori_SA.getText().toString());
        assertEquals("All time", search.tvPeriode_SA.getText().toString());
        // The restored screen has already rerun the search and lists the one match before found()
        // clicks search again.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.llHasil_SA)).getChildCount());
        assertEquals(Arrays.asList("Lunch with Ann"), found());
    }
}
