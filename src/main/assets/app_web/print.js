// Fills a printed page from the JSON that PdfPreviewActivity passes to setJson, then tells the app it is drawn.
function cell(row, text) {
    var td = document.createElement('td');
    td.textContent = text == null ? '' : text;
    row.appendChild(td);
}

function setJson(data) {
    for (var key in data) {
        var el = document.getElementById(key);
        if (el) el.textContent = data[key] == null ? '' : data[key];
    }
    var body = document.getElementById('products');
    var products = data.products || [];
    for (var i = 0; i < products.length; i++) {
        var p = products[i], row = document.createElement('tr');
        cell(row, p.productIndex || ((data.pageIndex - 1) * 6 + i + 1));
        cell(row, p.brandName);
        cell(row, p.productName + ' ' + (p.productNum || ''));
        cell(row, p.installPosition);
        cell(row, p.productQty);
        cell(row, p.mallSalePrice);
        cell(row, p.sumPrice);
        cell(row, p.remark);
        body.appendChild(row);
    }
    if (window.JsCallBack) JsCallBack.isAllLoad(data.pageIndex);
}
