package ru.talneren.superdom.data.http.items;

import ru.talneren.superdom.data.http.model.response.item.MeteringInfoItem;

/** One metering device of a group, with up to three readings (measureMethod is their number). */
public class MeteringGroupItem {
    public int id;
    public String image;
    public String meteringDeviceNumber = "";
    public String meteringDeviceLabel = "";
    public String dateCheck = "";
    public boolean isNameChangeAllowed;
    public boolean isColorImage;
    /** The row's name editor is open; screen state, not data. */
    public transient boolean isNowChanging;
    public int measureMethod;
    public String valueTitle1 = "", valueTitle2 = "", valueTitle3 = "";
    public String previousValue1 = "", previousValue2 = "", previousValue3 = "";
    public String value1 = "", value2 = "", value3 = "";
    public String average1 = "", average2 = "", average3 = "";
    private MeteringInfoItem infoItem;

    public MeteringInfoItem getInfoItem() {
        return infoItem;
    }
}
