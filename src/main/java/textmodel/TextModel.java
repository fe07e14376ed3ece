/*
 * Immutable label and color pair built through a nested Builder, which rejects a missing color;
 * equality and hashing use both fields, and the label may be null.
 */
package textmodel;

import android.text.TextUtils;

public class TextModel {

    public static TextModel.Builder builder() {
        return new TextModel.Builder();
    }

    private final String label;
    private final String color;

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextModel)) {
            return false;
        }
        final TextModel other = (TextModel) obj;
        // Unequal hash codes prove that the models differ, so this rejects early, before any
        // strings are compared.
        if (hashCode() != other.hashCode()) {
            return false;
        }
        if ((this.label == null && other.label != null) ||
                (this.label != null && !this.label.equals(other.label))) {
            return false;
        }
        // color is never null here because build refuses a null or empty color.
        if (!this.color.equals(other.color)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the field hashes, with a null label adding 0; for example, a null
        // label with color "red" gives "red".hashCode().
        int hash = 0;
        if (this.label != null) {
            hash += this.label.hashCode();
        }
        hash += color.hashCode();
        return hash;
    }

    /**
     * Private, so every instance comes through Builder.build and its color check.
     */
    private TextModel(String pLabel, String pColor) {

        this.label = pLabel;
        this.color = pColor;
    }

    public static class Builder {
        private String color;
        private String label;

        public TextModel build() {
            // a color is required, the label is optional
            if (TextUtils.isEmpty(color)) {
                throw new IllegalArgumentException("Text model must have a color");
            }

            return new TextModel(label, color);
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
    }
}
