package unnamed;

import java.io.Serializable;

/**
 * One finding of a scan: a risky installed app or a risky system setting.
 */
public abstract class ProblemItem implements Serializable {

    public enum ProblemType {
        AppProblem, SystemProblem
    }

    public abstract ProblemType getType();

    public abstract boolean isHighRisk();
}
