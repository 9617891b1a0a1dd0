/*
 * Seeds transactions, opens the Chart screen and checks both the texts of its expense and income
 * sections and the fill of each bar. A bar's fill is read from layout weights, not from pixels.
 * The empty case checks the placeholder lines and that the back button returns to MainActivity.
 */
package sands9.moneymanager_financialrecord;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /**
     * The fill is the weight of the bar's first child over the row's weightSum; Bill's 100 of 200
     * in expenses gives 0.5.
     */
    private static float barShare(ViewGroup chart, int child) {
        LinearLayout bar = (LinearLayout) chart.getChildAt(child);
        return ((LinearLayout.LayoutParams) bar.getChildAt(0).getLayoutParams()).weight / bar.getWeightSum();
    }

    @Test
    public void eachCategoryGetsABarOfItsShareInBothSections() {
        Robolectric.setupActivity(MainActivity.class);
        Seed.transaction("01/01/2025", "Expenses", "Food", "50", "");
        Seed.transaction("02/01/2025", "Income", "Refund", "100", "");
        Seed.transaction("02/01/2025", "Expenses", "Taxi", "25", "");
        Seed.transaction("03/01/2025", "Expenses", "Bill", "100", "");
        Seed.transaction("04/01/2025", "Expenses", "Food", "25", "");
        Seed.transaction("05/01/2025", "Income", "Salary", "900", "");
        Chart chart = Robolectric.setupActivity(Chart.class);
        ViewGroup bars = chart.findViewById(R.id.llChart_CA);
        assertEquals(Arrays.asList("Expenses : $ 200", "Bill : $ 100 (50%)", "Food : $ 75 (37.5%)", "Taxi : $ 25 (12.5%)",
                "Income : $ 1,000", "Salary : $ 900 (90%)", "Refund : $ 100 (10%)"), Seed.texts(bars));
        // Indices 2, 4, 6 and 9, 11 are the rows after each category label, skipping the section
        // headers at 0 and 7.
        assertEquals(0.5f, barShare(bars, 2), 0.0001f);
        assertEquals(0.375f, barShare(bars, 4), 0.0001f);
        assertEquals(0.125f, barShare(bars, 6), 0.0001f);
        assertEquals(0.9f, barShare(bars, 9), 0.0001f);
        assertEquals(0.1f, barShare(bars, 11), 0.0001f);
    }

    @Test
    public void emptyBookSaysSoInBothSectionsAndBackGoesToMain() {
        Robolectric.setupActivity(MainActivity.class);
        Chart chart = Robolectric.setupActivity(Chart.class);
        // With no transactions each section shows a $ 0 total and one placeholder line instead of
        // bars.
        assertEquals(Arrays.asList("Expenses : $ 0", "No expenses recorded", "Income : $ 0", "No income recorded"),
                Seed.texts(chart.findViewById(R.id.llChart_CA)));
        chart.findViewById(R.id.ibBack_CA).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
    }
}
