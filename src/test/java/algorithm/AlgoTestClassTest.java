/*
 * Checks the timetable algorithm by reading each returned literal's name as class, professor, room
 * and timeslot indices and asserting five clash-free solutions. Inputs that cannot fit must give
 * an empty list.
 */
package algorithm;

import static org.junit.Assert.assertEquals;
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
    /**
     * Groups 1 to 4 are read as class, professor, room and timeslot; lookingAt needs only the
     * start of the name to match.
     */
    private static final Pattern SHIFT = Pattern.compile("shifts_n(\\d+)d(\\d+)r(\\d+)t(\\d+)");

    private static List<Object> items(int count) {
        return Collections.nCopies(count, "item");
    }

    @Test
    public void printsFiveValidTimetables() {
        AlgoTestClass algo = new AlgoTestClass();
        // With one instance reused, the first result must still hold 5 × 4 = 20 literals after a
        // second call.
        List<Literal> first = algo.algorithm(items(2), items(4), items(2), items(2));
        assertValidTimetables(algo.algorithm(items(2), items(4), items(2), items(2)), 4, 2);
        assertEquals(5 * 4, first.size());
        // 3 classes, 2 professors: one of them teaches 2.
        assertValidTimetables(new AlgoTestClass().algorithm(items(2), items(3), items(2), items(2)), 3, 2);
    }

    private static void assertValidTimetables(List<Literal> literals, int classCount, int maxPerProfessor) {
        assertEquals(5 * classCount, literals.size());
        for (int solution = 0; solution < 5; solution++) {
            Set<String> classes = new HashSet<>();
            Set<String> roomsAndSlots = new HashSet<>();
            Set<String> professorsAndSlots = new HashSet<>();
            Map<String, Integer> coursesPerProfessor = new HashMap<>();
            // Solution k is the slice from k × classCount to (k + 1) × classCount; with 4 classes,
            // solution 1 is literals 4 to 7.
            for (Literal literal : literals.subList(solution * classCount, (solution + 1) * classCount)) {
                Matcher shift = SHIFT.matcher(literal.toString());
                assertTrue(literal.toString(), shift.lookingAt());
                // Set.add returns false on a repeat, so each class appears once, and each room and
                // each professor is used once per slot.
                assertTrue(classes.add(shift.group(1)));
                assertTrue(roomsAndSlots.add(shift.group(3) + "/" + shift.group(4)));
                assertTrue(professorsAndSlots.add(shift.group(2) + "/" + shift.group(4)));
                // merge returns this professor's running course count, which may not pass
                // maxPerProfessor.
                assertTrue(coursesPerProfessor.merge(shift.group(2), 1, Integer::sum) <= maxPerProfessor);
            }
            assertEquals(classCount, classes.size());
        }
    }

    @Test(timeout = 60000)
    public void coursesThatCannotFitGiveNoSolution() {
        // 13 classes for 3 rooms at 4 timeslots.
        assertTrue(new AlgoTestClass().algorithm(items(4), items(13), items(3), items(4)).isEmpty());
        // One professor cannot teach two courses at the one timeslot, even in two rooms.
        assertTrue(new AlgoTestClass().algorithm(items(1), items(2), items(2), items(1)).isEmpty());
        // With zero rooms, or below with zero professors, no class can be placed.
        assertTrue(new AlgoTestClass().algorithm(items(2), items(2), items(0), items(2)).isEmpty());
        assertTrue(new AlgoTestClass().algorithm(items(0), items(2), items(2), items(2)).isEmpty());
    }
}
