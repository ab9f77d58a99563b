/* Working replacement for the chart library: only the members this app calls. The legend: a colour
 * mark and the label of each data set, under the chart. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
