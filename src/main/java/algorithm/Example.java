/*
 * Runs the timetable algorithm on three professors, six classes, two rooms and three timeslots,
 * then prints only how many literals came back, not the timetables themselves.
 */
package algorithm;

import com.google.ortools.sat.Literal;

import java.util.List;

/** Builds a small timetable and prints how many true literals came back. */
public class Example {
    public static void main(String[] args) {
        List<Object> professors = List.of("Ada", "Alan", "Grace");
        List<Object> classes = List.of("Algebra", "Logic", "Graphs", "Proofs", "Automata", "Compilers");
        List<Object> rooms = List.of("A1", "B2");
        List<Object> timeslots = List.of("Mon 9:00", "Mon 11:00", "Tue 9:00");

        List<Literal> literals = new AlgoTestClass().algorithm(professors, classes, rooms, timeslots);
        System.out.println(literals.size() + " literals returned.");
    }
}
