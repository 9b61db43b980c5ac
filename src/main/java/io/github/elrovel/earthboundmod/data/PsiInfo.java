/*
 * Immutable record of one PSI ability: its key, its cost, and the key of its description text.
 */
package io.github.elrovel.earthboundmod.data;

public class PsiInfo {
    public final String key;
    public final double cost;
    public final String descriptionKey;

    public PsiInfo(String key, double cost, String descriptionKey) {
        this.key = key;
        this.cost = cost;
        this.descriptionKey = descriptionKey;
    }
}
