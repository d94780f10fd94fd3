// Fills the company and app names into the page: PrivacyActivity calls these after loading.
function fill(className, text) {
    var spans = document.getElementsByClassName(className);
    for (var i = 0; i < spans.length; i++) {
        spans[i].textContent = text;
    }
}
function setCompany(name) {
    fill('company', name);
}
function textModify(appName) {
    fill('app-name', appName);
}
