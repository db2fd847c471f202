/*
 * Mutable holder that pairs an int code with a text label through public fields.
 */
package pay.config;

public class PairHolder {
    public int code;
    public String label;
}
