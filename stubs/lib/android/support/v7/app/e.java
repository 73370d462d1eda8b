package android.support.v7.app;

/**
 * Stand-in for the support library's AppCompatActivity under its obfuscated name.
 */
public class e extends AppCompatActivity {
}
