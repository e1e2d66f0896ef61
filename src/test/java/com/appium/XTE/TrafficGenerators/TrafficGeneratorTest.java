/*
 * Checks the two generators held by the TrafficGeneratorMain singleton: index 0 is deterministic
 * and index 1 is Poisson.
 */
package com.appium.XTE.TrafficGenerators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrafficGeneratorTest {

    private final TrafficGeneratorMain main = TrafficGeneratorMain.getInstance();

    @Test
    public void deterministicGapIsTheInverseOfTheIntensity() {
        AbstractTrafficGenerator g = main.getTrafficGenerator(0);
        assertEquals("Deterministic", g.getName());
        // 1000 / 4 = 250 ms; 1000 / 3 truncates to 333 ms.
        assertEquals(250, g.getNextTime(4));
        assertEquals(333, g.getNextTime(3));
    }

    @Test
    public void poissonGapsAreExponentialWithTheSameMean() {
        AbstractTrafficGenerator g = main.getTrafficGenerator(1);
        assertEquals("Poisson", g.getName());
        // At intensity 10 the mean gap is 100 ms, so 20000 draws should average within 5 ms of
        // that.
        long sum = 0, n = 20000, shorter = 0;
        for (int i = 0; i < n; i++) {
            long t = g.getNextTime(10);
            assertTrue(t >= 0);
            sum += t;
            // Counts the gaps below the 100 ms mean.
            if (t < 100)
                shorter++;
        }
        assertEquals(100.0, (double) sum / n, 5.0);
        // An exponential gap is shorter than its mean about 63% of the time.
        assertEquals(0.63, (double) shorter / n, 0.03);
    }
}
