package unnamed;

/**
 * Wraps one problem and returns it as a concrete subtype after checking its runtime class.
 */
class ProblemHolder {

    ProblemItem problem = null;

    public ProblemHolder(ProblemItem problem) {
        this.problem = problem;
    }

    public AppProblem getAppProblem() {
        Class<?> cls = AppProblem.class;
        Class<?> staticCls = problem.getClass();
        // Any subclass of the target type passes; a null problem fails at getClass with a
        // NullPointerException.
        boolean isFromStatic = cls.isAssignableFrom(staticCls);
        if (!isFromStatic)
            throw new ClassCastException();
        return (AppProblem) problem;
    }

    public SystemProblem getSystemProblem() {
        Class<?> cls = SystemProblem.class;
        Class<?> staticCls = problem.getClass();
        boolean isFromStatic = cls.isAssignableFrom(staticCls);
        if (!isFromStatic)
            throw new ClassCastException();
        return (SystemProblem) problem;
    }
}
