package model;

/**
 * One MST_Item row: id, name and price.
 */
public class Item {

    private int itemId;
    private String itemName;
    private int itemPrice;
    private String date;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     * The day of the last edit, yyyy-MM-dd. MST_Item has no column for it.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
