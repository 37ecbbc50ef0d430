package ru.talneren.superdom.data.http.items;

/** An invoice in the invoices list. */
public class NewInvoiceItem {
    public String id, image, title, valueTitle;
    public boolean hasSuccessBadge, hasAutoPaymentBadge;
}
