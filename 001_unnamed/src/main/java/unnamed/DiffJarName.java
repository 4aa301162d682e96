/*
 * Represents a diff archive name made of two Location values plus an index and a size, built
 * either from a file name or from four separate texts. Malformed file names and index texts do not
 * throw; they clear a valid flag instead, and isChanged reports false for such names. Equality and
 * ordering use only the two locations. compareTo ranks by the first location and then the second
 * using Location.isAfter, and getFileName rebuilds the name from those locations alone.
 */
package unnamed;

public final class DiffJarName implements Comparable {
   /**
    * False when parsing failed; a name parsed from a bad file name then also has both locations
    * null.
    */
   private final boolean valid;
   private final Location first;
   public final Location second;
   public final int index;
   public final long size;

   private DiffJarName(Location first, Location second, int index, long size, boolean valid) {
      this.first = first;
      this.second = second;
      this.index = index;
      this.size = size;
      this.valid = valid;
   }

   /**
    * Copies every field from the parsed instance, since a constructor cannot return the object
    * built by parse.
    */
   public DiffJarName(String fileName) {
      DiffJarName parsed = parse(fileName);
      this.first = parsed.first;
      this.second = parsed.second;
      this.index = parsed.index;
      this.size = parsed.size;
      this.valid = parsed.valid;
   }

   public DiffJarName(String firstText, String secondText, String indexText, String sizeText) {
      this.first = new Location(firstText);
      this.second = new Location(secondText);
      int parsedIndex = parseIndex(indexText);
      this.valid = parsedIndex >= 0;
      // A null or non-numeric index text gives an invalid name with index 0; blank text gives a
      // valid index 0; "7" gives 7.
      this.index = parsedIndex >= 0?parsedIndex:0;
      long parsedSize;
      // Null or empty size text gives -1. Other text goes to Long.parseLong, which throws
      // NumberFormatException when it is not numeric, so only the index is handled leniently.
      if(sizeText != null && sizeText.length() > 0) {
         parsedSize = Long.parseLong(sizeText);
      } else {
         parsedSize = -1L;
      }

      this.size = parsedSize;
   }

   // Parses a name of the form diff_<first>_<second>.jar
   private static DiffJarName parse(String fileName) {
      try {
         // The first five characters are skipped without being checked. For "diff_A_B.jar":
         // firstStart 5, separator 6, secondStart 7, extension 8, giving "A" and "B".
         int firstStart = "diff_".length();
         int separator = fileName.indexOf("_", firstStart);
         int secondStart = separator + "_".length();
         int extension = fileName.indexOf(".jar");
         String firstText = fileName.substring(firstStart, separator);
         String secondText = fileName.substring(secondStart, extension);
         Location firstLocation = new Location(firstText);
         Location secondLocation = new Location(secondText);
         // File names carry no index or size, so both are 0 here.
         return new DiffJarName(firstLocation, secondLocation, 0, 0L, true);
      } catch (Exception e) {
         return new DiffJarName((Location)null, (Location)null, 0, 0L, false);
      }
   }

   private static int parseIndex(String text) {
      if(text == null) {
         return -1;
      } else if(text.trim().length() == 0) {
         return 0;
      } else {
         try {
            return Integer.parseInt(text);
         } catch (Exception e) {
            return -1;
         }
      }
   }

   public final String toString() {
      // Joins first, second and index with dashes; the size is left out.
      StringBuffer buffer;
      (buffer = new StringBuffer()).append(this.first);
      buffer.append("-");
      buffer.append(this.second);
      buffer.append("-");
      buffer.append(this.index);
      return buffer.toString();
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other == null) {
         return false;
      } else if(!(other instanceof DiffJarName)) {
         return false;
      } else {
         DiffJarName name = (DiffJarName)other;
         // Index and size take no part, so two names differing only in index are equal.
         if(this.first.equals(name.first) && this.second.equals(name.second)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public final boolean isChanged() {
      boolean changed;
      // True only for a valid name whose first location is not after its second.
      return changed = this.valid && !this.first.isAfter((Object)this.second);
   }

   private boolean isOlderThan(Object other) {
      if(this == other) {
         return false;
      } else if(other == null) {
         return false;
      } else if(!(other instanceof DiffJarName)) {
         return false;
      } else {
         DiffJarName name = (DiffJarName)other;
         // Orders by first location, falling back to the second when the firsts are equal.
         return this.first.isAfter((Object)name.first) || this.first.equals(name.first) && this.second.isAfter((Object)name.second);
      }
   }

   public final int compareTo(Object other) {
      if(this.equals(other)) {
         return 0;
      } else {
         // Any unequal object that is not ordered before this one gets -1, including objects that
         // are not a DiffJarName.
         return this.isOlderThan(other)?1:-1;
      }
   }

   public final boolean hasFirst(Location location) {
      return this.first.equals(location);
   }

   public final String getFileName() {
      return buildFileName(this.first.toString(), this.second.toString());
   }

   private static String buildFileName(String firstText, String secondText) {
      StringBuffer buffer;
      (buffer = new StringBuffer()).append("diff_");
      buffer.append(encodePart(firstText));
      buffer.append("_");
      buffer.append(encodePart(secondText));
      buffer.append(".jar");
      return buffer.toString();
   }

   private static String encodePart(String text) {
      // Round-trips the text through Location so the file name uses Location's own string form.
      return new Location(text).toString();
   }
}
