package algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.ortools.sat.Literal;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class AlgoTestClassTest {
    private static final Pattern SHIFT = Pattern.compile("shifts_n(\\d+)d(\\d+)r(\\d+)t(\\d+)");

    private static List<Object> items(int count) {
        return Collections.nCopies(count, "item");
    }

    @Test
    public void printsFiveValidTimetables() {
        List<Literal> literals = new AlgoTestClass().algorithm(items(2), items(4), items(2), items(2));

        assertEquals(5 * 4, literals.size());
        for (int solution = 0; solution < 5; solution++) {
            Set<String> classes = new HashSet<>();
            Set<String> roomsAndSlots = new HashSet<>();
            Map<String, Integer> coursesPerProfessor = new HashMap<>();
            for (Literal literal : literals.subList(solution * 4, solution * 4 + 4)) {
                Matcher shift = SHIFT.matcher(literal.toString());
                assertTrue(literal.toString(), shift.lookingAt());
                assertTrue(classes.add(shift.group(1)));
                assertTrue(roomsAndSlots.add(shift.group(3) + "/" + shift.group(4)));
                assertTrue(coursesPerProfessor.merge(shift.group(2), 1, Integer::sum) <= 2);
            }
            assertEquals(4, classes.size());
        }
    }

    @Test
    public void coursesThatCannotFitGiveNoSolution() {
        // 3 classes, 2 professors: at most 3 / 2 = 1 course each, so only 2 fit.
        assertTrue(new AlgoTestClass().algorithm(items(2), items(3), items(2), items(2)).isEmpty());
        assertTrue(new AlgoTestClass().algorithm(items(2), items(2), items(0), items(2)).isEmpty());
    }

    @Test
    public void noProfessorsThrows() {
        assertThrows(ArithmeticException.class,
                () -> new AlgoTestClass().algorithm(items(0), items(2), items(2), items(2)));
    }
}
