package unnamed;

public class PatternActivity extends MemoryTrimActivity {
}
