package algorithm;

import com.google.ortools.Loader;
import com.google.ortools.sat.CpModel;
import com.google.ortools.sat.CpSolver;
import com.google.ortools.sat.CpSolverSolutionCallback;
import com.google.ortools.sat.CpSolverStatus;
import com.google.ortools.sat.LinearExpr;
import com.google.ortools.sat.LinearExprBuilder;
import com.google.ortools.sat.Literal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** Sample to enumerate all solutions to a problem. */
public class AlgoTestClass {
    // we initialize the array of bools
    List<Literal> literals = new ArrayList<>();

    /**
     * Only the sizes of the four lists are used, never their elements. Each call returns a new list.
     */
    public List<Literal> algorithm(List<Object> professors, List<Object> classes, List<Object> rooms, List<Object> timeslots){
        literals = new ArrayList<>();
        // we load the OR-Tools native libraries
        Loader.loadNativeLibraries();

        // we initialize the number of professors
        int numProfessors = professors.size();

        // we initialize the number of classes
        int numClasses = classes.size();

        // we initialize the number of rooms
        int numRooms = rooms.size();

        // we initialize the number of timeslots
        int numAvailableSlots = timeslots.size();

        // we define the index ranges of professors, classes, timeslots and rooms
        final int[] allProfessors = IntStream.range(0, numProfessors).toArray();
        final int[] allClasses = IntStream.range(0, numClasses).toArray();
        final int[] allTimeSlots = IntStream.range(0, numAvailableSlots).toArray();
        final int[] allRooms = IntStream.range(0, numRooms).toArray();


        // we initialize the model
        CpModel model = new CpModel();
        // One boolean per class, professor, room and timeslot, so the count is the product of the
        // four sizes. For example, 10 classes, 5 professors, 4 rooms and 8 slots give 1600
        // variables.
        Literal[][][][] shifts = new Literal[numClasses][numProfessors][numRooms][numAvailableSlots];

        for(int c: allClasses){
            for(int p: allProfessors){
                for(int r: allRooms){
                    for(int t: allTimeSlots){
                        shifts[c][p][r][t] = model.newBoolVar("shifts_n" + c +"d" + p + "r" + r + "t" + t);
                    }
                }
            }
        }

        // each course is assigned to exactly one combination of professor, room and timeslot
        for(int c: allClasses){
            List<Literal> professor = new ArrayList<>();
            for (int r: allRooms){
                for(int p: allProfessors){
                    for(int t: allTimeSlots){
                        professor.add(shifts[c][p][r][t]);
                    }
                }
            }
            // If there are no professors, rooms or timeslots, this list is empty and the model has
            // no solution.
            model.addExactlyOne(professor);
        }

        // at most one course takes place in the same room at the same timeslot
        for(int t: allTimeSlots){
            for(int r: allRooms){
                List<Literal> course = new ArrayList<>();
                for(int p: allProfessors){
                    for(int c: allClasses){
                        course.add(shifts[c][p][r][t]);
                    }
                }
                // This sums over every professor, so two professors can never share a room in the
                // same slot.
                model.addAtMostOne(course);
            }
        }

        // each professor teaches between the minimum and the maximum number of courses
        int minClassesPerProfessor = 0;

        // This rounds up, so the total capacity reaches numClasses. For example, 7 classes and 3
        // professors give a maximum of 3. With no professors it is unused.
        int maxClassesPerProfessor = numProfessors == 0 ? 0 : (numClasses + numProfessors - 1) / numProfessors;

        for(int p: allProfessors){
            // we count the courses assigned to this professor
            LinearExprBuilder numShiftsWorked = LinearExpr.newBuilder();
            for(int c: allClasses){
                for(int r: allRooms){
                    for(int t: allTimeSlots){
                        numShiftsWorked.add(shifts[c][p][r][t]);
                    }
                }
            }
            // we keep that count between the "min" and "max" values for the selected professor
            model.addLinearConstraint(numShiftsWorked, minClassesPerProfessor, maxClassesPerProfessor);

            // the professor teaches at most one course at each timeslot
            for(int t: allTimeSlots){
                List<Literal> course = new ArrayList<>();
                for(int c: allClasses){
                    for(int r: allRooms){
                        course.add(shifts[c][p][r][t]);
                    }
                }
                model.addAtMostOne(course);
            }
        }

        // Create a solver and solve the model.
        CpSolver solver = new CpSolver();
        // Full linearization lets the solver prove quickly that the courses cannot fit.
        solver.getParameters().setLinearizationLevel(2);
        // The solver reports every feasible assignment through the callback instead of stopping at
        // the first one.
        solver.getParameters().setEnumerateAllSolutions(true);

        //we create a limit of how manny solutions we want
        int limit = 5;
        // Display the first five solutions.
        class VarArraySolutionPrinterWithLimit extends CpSolverSolutionCallback {
            public VarArraySolutionPrinterWithLimit(
                    int[] allProf, int[] allR, int[] allT, int[] allCl, Literal[][][][] vars, int lim) {
                allProfessors = allProf;
                allRooms = allR;
                allTimeSlots = allT;
                allClasses = allCl;
                shifts = vars;
                solutionLimit = lim;
            }
            @Override
            public void onSolutionCallback() {
                // solutionCount starts at 0, so the first solution prints as #0.
                System.out.printf("Solution #%d:%n", solutionCount);
                for (int p : allProfessors) {
                    System.out.printf("Professor %d%n", p);
                    for(int c: allClasses) {
                        boolean isWorking = false;
                        for (int r : allRooms) {
                            for (int t : allTimeSlots){
                                // we check if the professor is in the timeslot of the course
                                if (booleanValue(shifts[c][p][r][t])) {
                                    isWorking = true;
                                    // The outer list gathers the true literals of every
                                    // printed solution of this call, one per class each.
                                    literals.add(shifts[c][p][r][t]);
                                    System.out.printf("Teaches course: %d in room %d at time %d%n", c, r, t);
                                }
                            }
                        }
                    }
                }
                solutionCount++;
                // This keeps enumeration from running over the full solution space, which grows
                // quickly with the sizes.
                if (solutionCount >= solutionLimit) {
                    System.out.printf("Stop search after %d solutions%n", solutionLimit);
                    stopSearch();
                }
            }
            public int getSolutionCount() {
                return solutionCount;
            }
            private int solutionCount;
            private final int[] allProfessors;
            private final int[] allTimeSlots;
            private final int[] allRooms;
            private final int[] allClasses;
            private final Literal[][][][] shifts;
            private final int solutionLimit;
        }

        // we create a cb Object
        VarArraySolutionPrinterWithLimit cb =
                new VarArraySolutionPrinterWithLimit(allProfessors, allRooms, allTimeSlots, allClasses, shifts, limit);

        // This is how you solve a model.
        CpSolverStatus status = solver.solve(model, cb);
        System.out.println("Status: " + status);
        System.out.println(cb.getSolutionCount() + " solutions found.");

        // Statistics.
        System.out.println("Statistics");
        System.out.printf("  conflicts: %d%n", solver.numConflicts());
        System.out.printf("  branches : %d%n", solver.numBranches());
        System.out.printf("  wall time: %f s%n", solver.wallTime());
        // The list holds model variables, not their values, in solution order, so the same
        // variable may appear once for each solution.
        return literals;
    }
}
