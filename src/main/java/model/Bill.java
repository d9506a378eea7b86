/*
 * Carries the columns of one row from MST_Order, TRS_Order or MST_Bill, with getters and setters
 * only. Values a query does not fill stay 0 or null. So code reading a Bill must know which query
 * made it.
 */
package model;

/**
 * One row of an order (MST_Order), of an order line (TRS_Order with its item's name) or of a bill
 * (MST_Bill with its customer's name); each query fills the values of its own table.
 */
public class Bill {

    /**
     * OrderID of MST_Order; on an order line it links the line to its order.
     */
    private int orderId;
    private int customerId;
    private String orderDate;
    private String orderTime;
    /**
     * The amount owed on account; OrderListAdapter adds it to receivedAmount, expecting one of
     * them to be 0.
     */
    private int orderAmount;
    private String paymentType;
    /**
     * Cash taken for the order; getBillsBetween picks only orders where it is above 0.
     */
    private int receivedAmount;
    private int itemId;
    /**
     * OrderItemAdapter copies this into its quantity map for each line.
     */
    private int itemQuantity;
    private String itemName;
    /**
     * The unit price stored on the order line, which OrderItemAdapter multiplies by the quantity.
     */
    private int transItemPrice;
    private int transOrderId;
    /**
     * Filled by findOrders only when the query returns a CustomerName column, as getAllBills' join
     * does; otherwise it stays null.
     */
    private String customerName;
    /**
     * BillID of MST_Bill; a blank Bill from findBill keeps 0 here.
     */
    private int billId;
    private String billFromDate;
    private String billToDate;
    private String billTime;
    /**
     * BillAmount as saved and read by BillDatabase.
     */
    private int billAmount;
    private int billRemaining;
    /**
     * saveBill always writes 0 to BillPaid, whatever this field holds.
     */
    private int billPaid;
    /**
     * saveBill stores this value in the BillStatus column.
     */
    private int status;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(int receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getTransItemPrice() {
        return transItemPrice;
    }

    public void setTransItemPrice(int transItemPrice) {
        this.transItemPrice = transItemPrice;
    }

    public int getTransOrderId() {
        return transOrderId;
    }

    public void setTransOrderId(int transOrderId) {
        this.transOrderId = transOrderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getBillId() {
        return billId;
    }

    public void setBillId(int billId) {
        this.billId = billId;
    }

    public String getBillFromDate() {
        return billFromDate;
    }

    public void setBillFromDate(String billFromDate) {
        this.billFromDate = billFromDate;
    }

    public String getBillToDate() {
        return billToDate;
    }

    public void setBillToDate(String billToDate) {
        this.billToDate = billToDate;
    }

    public String getBillTime() {
        return billTime;
    }

    public void setBillTime(String billTime) {
        this.billTime = billTime;
    }

    public int getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(int billAmount) {
        this.billAmount = billAmount;
    }

    public int getBillRemaining() {
        return billRemaining;
    }

    public void setBillRemaining(int billRemaining) {
        this.billRemaining = billRemaining;
    }

    public int getBillPaid() {
        return billPaid;
    }

    public void setBillPaid(int billPaid) {
        this.billPaid = billPaid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
