/*
 * Wraps one ProblemItem and hands it back as an AppProblem or a SystemProblem, throwing a
 * message-less ClassCastException when its runtime class is neither the requested type nor a
 * subclass of it.
 */
package unnamed;

class ProblemHolder {

    ProblemItem problem = null;

    public ProblemHolder(ProblemItem problem) {
        this.problem = problem;
    }

    public AppProblem getAppProblem() {
        Class<?> expectedClass = AppProblem.class;
        // A null problem fails here with NullPointerException.
        Class<?> actualClass = problem.getClass();
        boolean isExpectedType = expectedClass.isAssignableFrom(actualClass);
        if (!isExpectedType)
            throw new ClassCastException();
        return (AppProblem) problem;
    }

    public SystemProblem getSystemProblem() {
        Class<?> expectedClass = SystemProblem.class;
        Class<?> actualClass = problem.getClass();
        boolean isExpectedType = expectedClass.isAssignableFrom(actualClass);
        if (!isExpectedType)
            throw new ClassCastException();
        return (SystemProblem) problem;
    }
}
