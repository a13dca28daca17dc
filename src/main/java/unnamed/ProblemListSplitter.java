/*
 * Filters a mixed problem list by ProblemItem.getType and appends the matches to a caller's list
 * in their original order. The output list is not cleared, so repeated calls add to it.
 */
package unnamed;

import java.util.List;

/**
 * Copies the problems of one type from a mixed list into another list.
 */
public class ProblemListSplitter {

    public static void collectAppProblems(List<ProblemItem> problems, List<ProblemItem> out) {
        collect(problems, out, ProblemItem.ProblemType.AppProblem);
    }

    public static void collectSystemProblems(List<ProblemItem> problems, List<ProblemItem> out) {
        collect(problems, out, ProblemItem.ProblemType.SystemProblem);
    }

    /**
     * The same item objects go into out, so changes to one list's items show in the other.
     */
    private static void collect(List<ProblemItem> problems, List<ProblemItem> out, ProblemItem.ProblemType type) {
        for (ProblemItem problem : problems) {
            if (problem.getType() == type) {
                out.add(problem);
            }
        }
    }
}
