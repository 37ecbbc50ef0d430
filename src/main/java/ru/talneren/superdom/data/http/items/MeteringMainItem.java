package ru.talneren.superdom.data.http.items;

/** One metering group in the meters list; id opens the group. */
public class MeteringMainItem {
    public int id;
    public String mainTitle = "";
    public String title = "";
    public String subTitle = "";
    public String label = "";
    public String image;
}
