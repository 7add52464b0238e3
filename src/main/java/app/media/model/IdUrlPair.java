/*
 * Mutable pair of two ints named id and url, with getters and setters; the no-argument constructor
 * leaves both at zero.
 */
package app.media.model;

public class IdUrlPair {
    public int id;
    public int url;

    public IdUrlPair() {
    }

    public IdUrlPair(int id, int url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return this.id;
    }

    public int getUrl() {
        return this.url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(int url) {
        this.url = url;
    }

}
