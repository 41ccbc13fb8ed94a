/*
 * Holds one feed entry as an integer type plus two JSON objects, with value equality over all
 * three fields. equals and hashCode agree, so equal items always hash the same and can serve as
 * set members or map keys. The fields are public and mutable, though, so changing one after
 * insertion makes the item unfindable under its old hash.
 */
package app.feed;

import com.google.gson.JsonObject;

public final class FeedItem {
  public int feedType;
  public JsonObject obj;
  public JsonObject userObj;

  public FeedItem(int feedType, JsonObject obj, JsonObject userObj) {
    this.feedType = feedType;
    this.obj = obj;
    this.userObj = userObj;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof FeedItem) {
        FeedItem that = (FeedItem) other;
        if (this.feedType == that.feedType && java.util.Objects.equals(this.obj, that.obj) && java.util.Objects.equals(this.userObj, that.userObj)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Hash is (feedType*31 + hash(obj))*31 + hash(userObj), with a null object counting as 0; e.g.
    // feedType 2 with both objects null gives (62 + 0)*31 + 0 = 1922.
    int result = this.feedType * 31;
    JsonObject value = this.obj;
    int hash = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.userObj;
    return hash + (value != null ? value.hashCode() : 0);
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("KFeedItem(feedType=");
    builder.append(this.feedType);
    builder.append(", obj=");
    builder.append(this.obj);
    builder.append(", userObj=");
    builder.append(this.userObj);
    builder.append(")");
    return builder.toString();
  }
}
